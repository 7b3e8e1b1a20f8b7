/*
 * Listens for day/night notifications and, for code 1, applies arg1 as the map style mode, then
 * passes true for mode 2 or false for mode 3 to the enclosing navigator.
 */
package com.baidu.navisdk.ui.routeguide;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.commontool.BNDayNightChangedObserver;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;

class BNavigator$4 implements BNDayNightChangedObserver {
   final BNavigator this$0;

   BNavigator$4(BNavigator this$0) {
      this.this$0 = this$0;
   }

   @Override
   public void update(BNSubject bnsubject, int what, int arg1, Object arg2) {
      if(what == 1) {
         BNMapController.getInstance().setStyleMode(arg1);
         // Modes other than 2 and 3 only restyle the map.
         if(2 == arg1) {
            BNavigator.access$2800(this.this$0, true);
         } else if(3 == arg1) {
            BNavigator.access$2800(this.this$0, false);
         }
      }

   }
}
