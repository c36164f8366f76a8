/*
 * A clickable text span whose tap opens the ScreenTandC activity from the given AboutScreen and
 * then plays the slide-right transition on that screen.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tellalin.pocketmoney.util.UiHelper;

class AboutTermsSpan extends ClickableSpan{
    final AboutScreen screen;
    AboutTermsSpan(AboutScreen screen){
        this.screen = screen;
    }
    @Override
    public void onClick(View widget) {
        Intent intent=new Intent(screen,ScreenTandC.class);
        screen.startActivity(intent);
        UiHelper.animateSlideRight(screen);
    }
}
