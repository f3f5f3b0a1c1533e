// Stand-in for com.common.app.BaseApplication, the outside base Application that AppContext
// extends. It adds nothing to android.app.Application.
package com.common.app;

import android.app.Application;

public class BaseApplication extends Application {
}
