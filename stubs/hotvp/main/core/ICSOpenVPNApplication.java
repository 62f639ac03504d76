// A small working replacement for the VPN engine's Application, written from the app's calls: MainApp
// extends it and calls super.onCreate(); the engine needs nothing set up here.
package hotvp.main.core;

import android.app.Application;

public class ICSOpenVPNApplication extends Application
{
}
