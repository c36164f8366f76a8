package com.tellalin.pocketmoney.util;

import android.view.View;

/**
* A click listener that toggles the drawer unless it is locked.
*/
class DrawerClickListener implements View.OnClickListener {
	final MultiDirectionSlidingDrawer drawer; 

DrawerClickListener(MultiDirectionSlidingDrawer drawer)
{
   this.drawer = drawer;
}



public void onClick(View v) {
	
    // Clicks on a locked drawer do nothing; otherwise each click flips between open and closed.
    if (!drawer.locked) {
        if(drawer.expanded)
        {
            drawer.animateClose();
        }
        else {
            drawer.animateOpen();
        }
    }
}
}
