package com.brivotor.conch;

import android.widget.PopupWindow;

/**
 * Stand-in for the Conch engine's login popup window.
 */
public class LoginWindow extends PopupWindow {
}
