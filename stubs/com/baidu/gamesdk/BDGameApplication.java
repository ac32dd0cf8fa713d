/*
 * Stand-in for the Baidu game platform SDK (a sign-in and billing service that no registry here
 * serves): the application class that the platform asks the game's Application to extend.
 */
package com.baidu.gamesdk;

import android.app.Application;

public class BDGameApplication extends Application {
}
