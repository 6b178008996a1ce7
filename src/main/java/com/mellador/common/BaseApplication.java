package com.mellador.common;

import android.app.Application;

/**
 * Base of the game's Application.
 */
public class BaseApplication extends Application {
}
