/*
 * Holds four Strings, two named for redirects and two plain, each stored and returned as given
 * with no parsing or URL checks; all of them read null until set.
 */
package com.ralletix.car.bean;

public class SupplementUrlBean {
    private String socialRedirectUrl;
    private String socialurl;
    private String gjjRedirectUrl;
    private String gjjurl;

    public String getSocialRedirectUrl() {
        return socialRedirectUrl;
    }

    public void setSocialRedirectUrl(String socialRedirectUrl) {
        this.socialRedirectUrl = socialRedirectUrl;
    }

    public String getSocialurl() {
        return socialurl;
    }

    public void setSocialurl(String socialurl) {
        this.socialurl = socialurl;
    }

    public String getGjjRedirectUrl() {
        return gjjRedirectUrl;
    }

    public void setGjjRedirectUrl(String gjjRedirectUrl) {
        this.gjjRedirectUrl = gjjRedirectUrl;
    }

    public String getGjjurl() {
        return gjjurl;
    }

    public void setGjjurl(String gjjurl) {
        this.gjjurl = gjjurl;
    }
}
