/*
 * Event carrying one boolean flag, read through isHasSurvey and replaced through setHasSurvey.
 */
package com.gartevia.cms.event;

public class SurveyEvent {
    private boolean isHasSurvey;

    public SurveyEvent(boolean isHasSurvey) {
        this.isHasSurvey = isHasSurvey;
    }

    public boolean isHasSurvey() {
        return isHasSurvey;
    }

    public void setHasSurvey(boolean hasSurvey) {
        isHasSurvey = hasSurvey;
    }
}
