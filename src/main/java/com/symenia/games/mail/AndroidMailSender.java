/*
 * Builds a share or e-mail intent, wraps it in a chooser titled by the caller, and starts it from
 * the UI thread through start.
 */
package com.symenia.games.mail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands messages to the apps on the device: share offers the text to any app that takes plain text,
 * sendEmail opens an e-mail app with the subject and body filled in. Both ask the user through a
 * chooser, on the UI thread.
 */
public class AndroidMailSender implements MailSender {

	private final Activity activity;

	public AndroidMailSender(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void sendEmail(String subject, String body) {
		// ACTION_SENDTO with a bare mailto URI matches only apps that handle e-mail; with no
		// recipient set, the user fills it in.
		Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		mail.putExtra(Intent.EXTRA_SUBJECT, subject);
		mail.putExtra(Intent.EXTRA_TEXT, body);
		// The chooser is titled with the subject.
		start(Intent.createChooser(mail, subject));
	}

	/**
	 * title heads the chooser and is also the subject for apps that use one.
	 */
	@Override
	public void share(String text, String title) {
		Intent send = new Intent(Intent.ACTION_SEND);
		// The plain-text type decides which apps are offered.
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, text);
		start(Intent.createChooser(send, title));
	}

	private void start(final Intent chooser) {
		// Posted to the UI thread so both methods may be called from any thread, the render thread
		// included.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.startActivity(chooser);
			}
		});
	}
}
