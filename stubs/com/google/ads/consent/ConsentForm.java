// Stand-in for the ad consent library, which is not served here: there is no consent server, so there is no form to show.
package com.google.ads.consent;

public class ConsentForm {
    public void show() {
    }
}
