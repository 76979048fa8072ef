/*
 * Declares two platform text actions: email a subject and body, and share text.
 */
package com.symenia.games.mail;

public interface MailSender {

	void sendEmail(String subject, String body);

	void share(String text, String title);
}
