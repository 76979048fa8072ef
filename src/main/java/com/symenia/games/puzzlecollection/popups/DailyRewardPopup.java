/*
 * Shows a seven-day reward calendar with a claim button and reports each claim to a
 * DailyRewardListener. The constructor keeps two label styles and five named backgrounds, builds
 * one labelled cell per day, and lays out the header, the day cells and the button. updateDayState
 * stores the streak index and claim id, then repaints the cells by the index's position within the
 * week. The claim handler reads the stored values when clicked, so updateDayState has to run
 * first, or the claim reports dayIndex 0 and claimId 0.
 */
package com.symenia.games.puzzlecollection.popups;

import com.symenia.games.puzzlecollection.text.TextBundle;

public class DailyRewardPopup extends com.badlogic.gdx.f.a.b.s{

    public interface DailyRewardListener {
        void onClaim(int dayIndex, long claimId, int rewardType);
    }

    /**
     * Holds the index exactly as passed to updateDayState, not reduced modulo 7, so the claim
     * handler sees the full streak.
     */
    int dayIndex;
    /**
     * Passed through unchanged to onClaim; this class never reads it otherwise.
     */
    long claimId;


    /**
     * The dark style goes to the labels of obtained days, and the light style goes to the current
     * day and the days still to come.
     */
    com.badlogic.gdx.f.a.b.h.a_2 iconStyleLight;
    com.badlogic.gdx.f.a.b.h.a_2 iconStyleDark;

    /**
     * Obtained, current and future backgrounds are used on cells 1 to 6, while the two big
     * backgrounds are only ever set on day7Cell.
     */
    com.badlogic.gdx.f.a.c.g obtainedBackground;
    com.badlogic.gdx.f.a.c.g currentBackground;
    com.badlogic.gdx.f.a.c.g futureBackground;
    com.badlogic.gdx.f.a.c.g bigBackground;
    com.badlogic.gdx.f.a.c.g currentBigBackground;

    /**
     * The label texts are fixed to days 1 to 7, so a streak past a week reuses these same labels
     * rather than renumbering them.
     */
    com.badlogic.gdx.f.a.b.h day1Label;
    com.badlogic.gdx.f.a.b.h day2Label;
    com.badlogic.gdx.f.a.b.h day3Label;
    com.badlogic.gdx.f.a.b.h day4Label;
    com.badlogic.gdx.f.a.b.h day5Label;
    com.badlogic.gdx.f.a.b.h day6Label;
    com.badlogic.gdx.f.a.b.h day7Label;

    /**
     * The seventh cell gets 282 where the others get 132, which matches its use of the big
     * backgrounds.
     */
    com.badlogic.gdx.f.a.b.n day1Cell;
    com.badlogic.gdx.f.a.b.n day2Cell;
    com.badlogic.gdx.f.a.b.n day3Cell;
    com.badlogic.gdx.f.a.b.n day4Cell;
    com.badlogic.gdx.f.a.b.n day5Cell;
    com.badlogic.gdx.f.a.b.n day6Cell;
    com.badlogic.gdx.f.a.b.n day7Cell;

    public DailyRewardPopup(com.badlogic.gdx.f.a.b.m stage, TextBundle texts,
                            com.badlogic.gdx.f.a.c.e buttonListener, final DailyRewardListener dailyRewardListener){
        super("", stage,"popup_dark");
        this.e(true);
        this.d(false);
        this.h(false);

        iconStyleLight = af().a("label_daily_reward_icon", com.badlogic.gdx.f.a.b.h.a_2.class);
        iconStyleDark = af().a("label_daily_reward_icon_dark", com.badlogic.gdx.f.a.b.h.a_2.class);

        obtainedBackground = af().f("daily_reward_obtained");
        currentBackground = af().f("daily_reward_current");
        futureBackground = af().f("daily_reward_future");
        bigBackground = af().f("daily_reward_big");
        currentBigBackground = af().f("daily_reward_current_big");

        com.badlogic.gdx.f.a.b.h titleLabel = new com.badlogic.gdx.f.a.b.h(texts.get("dailyrewardpopup.title"), af(),"label_daily_reward_title");
        com.badlogic.gdx.f.a.b.h messageLabel = new com.badlogic.gdx.f.a.b.h(texts.get("dailyrewardpopup.message"), af(),"label_daily_reward_message");

        // Each label formats the dailyrewardpopup.day key with its fixed day number.
        day1Label = new com.badlogic.gdx.f.a.b.h(texts.format("dailyrewardpopup.day", 1), af(),"label_daily_reward_icon");
        day2Label = new com.badlogic.gdx.f.a.b.h(texts.format("dailyrewardpopup.day", 2), af(),"label_daily_reward_icon");
        day3Label = new com.badlogic.gdx.f.a.b.h(texts.format("dailyrewardpopup.day", 3), af(),"label_daily_reward_icon");
        day4Label = new com.badlogic.gdx.f.a.b.h(texts.format("dailyrewardpopup.day", 4), af(),"label_daily_reward_icon");
        day5Label = new com.badlogic.gdx.f.a.b.h(texts.format("dailyrewardpopup.day", 5), af(),"label_daily_reward_icon");
        day6Label = new com.badlogic.gdx.f.a.b.h(texts.format("dailyrewardpopup.day", 6), af(),"label_daily_reward_icon");
        day7Label = new com.badlogic.gdx.f.a.b.h(texts.format("dailyrewardpopup.day", 7), af(),"label_daily_reward_icon");

        day1Cell = new com.badlogic.gdx.f.a.b.n();
        day1Cell.c(132.0F, 141.0F);
        day1Cell.e(day1Label).f().h().b(50.0F);
        day2Cell = new com.badlogic.gdx.f.a.b.n();
        day2Cell.c(132.0F, 141.0F);
        day2Cell.e(day2Label).f().h().b(50.0F);
        day3Cell = new com.badlogic.gdx.f.a.b.n();
        day3Cell.c(132.0F, 141.0F);
        day3Cell.e(day3Label).f().h().b(50.0F);
        day4Cell = new com.badlogic.gdx.f.a.b.n();
        day4Cell.c(132.0F, 141.0F);
        day4Cell.e(day4Label).f().h().b(50.0F);
        day5Cell = new com.badlogic.gdx.f.a.b.n();
        day5Cell.c(132.0F, 141.0F);
        day5Cell.e(day5Label).f().h().b(50.0F);
        day6Cell = new com.badlogic.gdx.f.a.b.n();
        day6Cell.c(132.0F, 141.0F);
        day6Cell.e(day6Label).f().h().b(50.0F);
        day7Cell = new com.badlogic.gdx.f.a.b.n();
        // Only day 7 is given 282.0F; the height of 141.0F is shared by all seven cells.
        day7Cell.c(282.0F, 141.0F);
        day7Cell.e(day7Label).f().h().b(50.0F);

        com.badlogic.gdx.f.a.b.e iconImage = new com.badlogic.gdx.f.a.b.e(af().f("daily_reward_icon"));
        iconImage.c(99.0F, 97.0F);

        com.badlogic.gdx.f.a.b.o claimButton = new com.badlogic.gdx.f.a.b.o(
                texts.get("dailyrewardpopup.button"), af(),"button_claim_reward");
        claimButton.c(215.0F, 77.0F);
        claimButton.a(buttonListener);
        // The handler reads the dayIndex and claimId fields at click time, not at construction, so
        // it reports whatever updateDayState stored last.
        claimButton.a(new com.badlogic.gdx.f.a.c.e(){
            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                // the seventh day of each week gives reward type 3, the other days type 1
                int rewardType = 1;
                // The test uses the unreduced streak. For example, dayIndex 13 gives 14 % 7 == 0,
                // so type 3, and dayIndex 9 gives 10 % 7 == 3, so type 1.
                if ((dayIndex + 1) % 7 == 0) {
                    rewardType = 3;
                } else if((dayIndex + 1) % 6 != 0 && (dayIndex + 1) % 5 != 0 && (dayIndex + 1) % 4 != 0 &&
                        (dayIndex + 1) % 3 != 0 && (dayIndex + 1) % 2 != 0 && (dayIndex + 1) % 1 != 0){
                    rewardType = 0;
                }
                // The listener receives the unreduced dayIndex and the stored claimId together
                // with the chosen type.
                dailyRewardListener.onClaim(dayIndex, claimId, rewardType);
            }
        });

        // titleGroup takes the title and then the message, with an X() call between them.
        com.badlogic.gdx.f.a.b.n titleGroup = new com.badlogic.gdx.f.a.b.n();
        titleGroup.e(titleLabel);
        titleGroup.X();
        titleGroup.e(messageLabel);

        // headerGroup takes the icon and then titleGroup, so the icon comes first in the header.
        com.badlogic.gdx.f.a.b.n headerGroup = new com.badlogic.gdx.f.a.b.n();
        headerGroup.e(iconImage).a(iconImage.n(), iconImage.o()).e(10.0F);
        headerGroup.e(titleGroup).e(10.0F).i().d();

        // The header, day cells 1 to 4, day cells 5 to 7 and the claim button are added with X()
        // calls between them. Day 7 gets a(2), so days 5 to 7 total 4, the same 4 passed for the
        // header and the button.
        e(headerGroup).a(4).i().d();
        X();
        e(day1Cell).a(day1Cell.n(), day1Cell.o()).e(10.0F);
        e(day2Cell).a(day2Cell.n(), day2Cell.o()).e(10.0F);
        e(day3Cell).a(day3Cell.n(), day3Cell.o()).e(10.0F);
        e(day4Cell).a(day4Cell.n(), day4Cell.o()).e(10.0F);
        X();
        e(day5Cell).a(day5Cell.n(), day5Cell.o()).e(10.0F);
        e(day6Cell).a(day6Cell.n(), day6Cell.o()).e(10.0F);
        e(day7Cell).a(day7Cell.n(), day7Cell.o()).a(2).e(10.0F);
        X();
        e(claimButton).a(claimButton.n(), claimButton.o()).a(4).e(10.0F);

        // This call comes after every widget is added, so N() and O() are read with all of the
        // content in place.
        c(N(), O());
    }

    // marks the days before the current one as obtained, the current one as current and the rest as future
    public void updateDayState(long claimId, int dayIndex){
        // The fields are set before the parameter is reduced, so the claim handler keeps the full
        // index while the drawing below uses the in-week value.
        this.dayIndex = dayIndex;
        this.claimId = claimId;

        // the streak keeps growing past a week, so the calendar shows its day within the week: the
        // current cell is day dayIndex % 7 + 1 (dayIndex 7 marks day 1), dayIndex -1 marks day 7
        dayIndex = dayIndex % 7;
        // The tests run from 7 down to 1, and the order matters. dayIndex 5 gives 6, which is
        // divisible by 6, 3, 2 and 1; it reaches the %6 branch first, so day 6 is marked current.
        // For dayIndex 0 to 6, each value lands on the branch for day dayIndex + 1.
        if((dayIndex + 1) % 7 == 0){
            // On the last day of the week, days 1 to 6 are obtained and day 7 takes
            // currentBigBackground.
            day1Cell.a(obtainedBackground);
            day2Cell.a(obtainedBackground);
            day3Cell.a(obtainedBackground);
            day4Cell.a(obtainedBackground);
            day5Cell.a(obtainedBackground);
            day6Cell.a(obtainedBackground);
            day7Cell.a(currentBigBackground);
            day1Label.a(iconStyleDark);
            day2Label.a(iconStyleDark);
            day3Label.a(iconStyleDark);
            day4Label.a(iconStyleDark);
            day5Label.a(iconStyleDark);
            day6Label.a(iconStyleDark);
            day7Label.a(iconStyleLight);
        }else if((dayIndex + 1) % 6 == 0){
            // dayIndex 5: days 1 to 5 are obtained, day 6 is current, and day 7 keeps
            // bigBackground.
            day1Cell.a(obtainedBackground);
            day2Cell.a(obtainedBackground);
            day3Cell.a(obtainedBackground);
            day4Cell.a(obtainedBackground);
            day5Cell.a(obtainedBackground);
            day6Cell.a(currentBackground);
            day7Cell.a(bigBackground);
            day1Label.a(iconStyleDark);
            day2Label.a(iconStyleDark);
            day3Label.a(iconStyleDark);
            day4Label.a(iconStyleDark);
            day5Label.a(iconStyleDark);
            day6Label.a(iconStyleLight);
            day7Label.a(iconStyleLight);
        }else if((dayIndex + 1) % 5 == 0){
            // dayIndex 4: days 1 to 4 are obtained, day 5 is current, and day 6 is future.
            day1Cell.a(obtainedBackground);
            day2Cell.a(obtainedBackground);
            day3Cell.a(obtainedBackground);
            day4Cell.a(obtainedBackground);
            day5Cell.a(currentBackground);
            day6Cell.a(futureBackground);
            day7Cell.a(bigBackground);
            day1Label.a(iconStyleDark);
            day2Label.a(iconStyleDark);
            day3Label.a(iconStyleDark);
            day4Label.a(iconStyleDark);
            day5Label.a(iconStyleLight);
            day6Label.a(iconStyleLight);
            day7Label.a(iconStyleLight);
        }else if((dayIndex + 1) % 4 == 0){
            // dayIndex 3 gives 4, which is also divisible by 2; this branch is tested first, so
            // day 4 is the current one.
            day1Cell.a(obtainedBackground);
            day2Cell.a(obtainedBackground);
            day3Cell.a(obtainedBackground);
            day4Cell.a(currentBackground);
            day5Cell.a(futureBackground);
            day6Cell.a(futureBackground);
            day7Cell.a(bigBackground);
            day1Label.a(iconStyleDark);
            day2Label.a(iconStyleDark);
            day3Label.a(iconStyleDark);
            day4Label.a(iconStyleLight);
            day5Label.a(iconStyleLight);
            day6Label.a(iconStyleLight);
            day7Label.a(iconStyleLight);
        }else if((dayIndex + 1) % 3 == 0){
            // dayIndex 2: days 1 and 2 are obtained, day 3 is current, and days 4 to 6 are future.
            day1Cell.a(obtainedBackground);
            day2Cell.a(obtainedBackground);
            day3Cell.a(currentBackground);
            day4Cell.a(futureBackground);
            day5Cell.a(futureBackground);
            day6Cell.a(futureBackground);
            day7Cell.a(bigBackground);
            day1Label.a(iconStyleDark);
            day2Label.a(iconStyleDark);
            day3Label.a(iconStyleLight);
            day4Label.a(iconStyleLight);
            day5Label.a(iconStyleLight);
            day6Label.a(iconStyleLight);
            day7Label.a(iconStyleLight);
        }else if((dayIndex + 1) % 2 == 0){
            // dayIndex 1: only day 1 is obtained and day 2 is current.
            day1Cell.a(obtainedBackground);
            day2Cell.a(currentBackground);
            day3Cell.a(futureBackground);
            day4Cell.a(futureBackground);
            day5Cell.a(futureBackground);
            day6Cell.a(futureBackground);
            day7Cell.a(bigBackground);
            day1Label.a(iconStyleDark);
            day2Label.a(iconStyleLight);
            day3Label.a(iconStyleLight);
            day4Label.a(iconStyleLight);
            day5Label.a(iconStyleLight);
            day6Label.a(iconStyleLight);
            day7Label.a(iconStyleLight);
        }else if((dayIndex + 1) % 1 == 0){
            // Any value divides by 1, so this branch takes whatever is left, which for dayIndex 0
            // to 6 is dayIndex 0: day 1 is current and no day is obtained.
            day1Cell.a(currentBackground);
            day2Cell.a(futureBackground);
            day3Cell.a(futureBackground);
            day4Cell.a(futureBackground);
            day5Cell.a(futureBackground);
            day6Cell.a(futureBackground);
            day7Cell.a(bigBackground);
            day1Label.a(iconStyleLight);
            day2Label.a(iconStyleLight);
            day3Label.a(iconStyleLight);
            day4Label.a(iconStyleLight);
            day5Label.a(iconStyleLight);
            day6Label.a(iconStyleLight);
            day7Label.a(iconStyleLight);
        }
    }

}
