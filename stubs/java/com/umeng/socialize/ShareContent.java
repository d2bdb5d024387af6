// Stand-in for Umeng share's content holder (a service not available here).
package com.umeng.socialize;

public class ShareContent {
    public String mText;
    public String subject;
}
