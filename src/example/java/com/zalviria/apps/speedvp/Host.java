package com.zalviria.apps.speedvp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part, which Android does on a device and Robolectric leaves to the caller: the content
 * providers, creating each activity and service that the app's intents name, binding services, the
 * back stack, and letting time pass for posted delays. Nothing of the app's own work is done here.
 */
public class Host
{
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<Intent> bindIntents = new ArrayList<>();
    private int startId = 0;

    public Host() throws Exception
    {
        // The androidx-startup provider, which starts ProcessLifecycleOwner; its static survives tests.
        java.lang.reflect.Field instance = androidx.startup.AppInitializer.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
                app.getPackageName() + ".androidx-startup");
        // A bind creates the service that the intent names and hands over what its onBind returns.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        shadowOf(app).setComponentNameAndServiceForBindService(null, new Binder()
        {
            @Override
            public IInterface queryLocalInterface(String descriptor)
            {
                List<Intent> sent = shadowOf(app).getAllStartedServices();
                Intent intent = sent.get(sent.size() - 1);
                bindIntents.add(intent);
                IBinder binder = service(intent).get().onBind(intent);
                return binder == null ? null : binder.queryLocalInterface(descriptor);
            }
        });
    }

    /** Starts the app from its launcher entry and lets it settle. */
    public Activity launch()
    {
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        run(4000);
        return front();
    }

    public Activity front()
    {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets ms of time pass, on the clock and on the main looper, in small slices, serving the app's intents. */
    public void run(long ms)
    {
        for(long t = 0; t < ms; t += 50)
        {
            try
            {
                Thread.sleep(50);
            }
            catch(InterruptedException e)
            {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            serve();
        }
    }

    /** Taps the view with that id name on the screen in front. */
    public void tap(String idName)
    {
        front().findViewById(id(idName)).performClick();
    }

    /** Taps row N of the list with that id name. */
    public void tapRow(String idName, int row)
    {
        RecyclerView list = front().findViewById(id(idName));
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    public void back()
    {
        front().onBackPressed();
    }

    /** The user leaves the app: every screen is stopped. */
    public void home()
    {
        if(front() != null)
        {
            stack.get(stack.size() - 1).pause().stop();
        }
    }

    /** The app's process ends: its screens stop and the process lifecycle with them. */
    public void quit()
    {
        run(200);
        home();
        run(1000);
    }

    /** The user comes back to the app: the screen in front starts again. */
    public void comeBack()
    {
        stack.get(stack.size() - 1).restart().resume();
    }

    public int id(String idName)
    {
        return app.getResources().getIdentifier(idName, "id", app.getPackageName());
    }

    private void serve()
    {
        // Robolectric hands the recorded intents back newest first: they are served in the order sent.
        // A bind records its intent too; its connection was called at once and marked it.
        List<Intent> sent = new ArrayList<>();
        for(Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; )
        {
            sent.add(0, intent);
        }
        for(Intent intent : sent)
        {
            if(!bindIntents.remove(intent))
            {
                service(intent).withIntent(intent).startCommand(0, ++startId);
            }
        }
        sent.clear();
        for(Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; )
        {
            sent.add(0, intent);
        }
        for(Intent intent : sent)
        {
            if(intent.getComponent() == null && intent.getAction() == null)
            {
                // The system's VPN consent dialog (a bare intent from VpnService.prepare here): the user allows.
                shadowOf(front()).receiveResult(intent, Activity.RESULT_OK, null);
                continue;
            }
            open(intent);
        }
        for(int i = stack.size() - 1; i >= 0; i--)
        {
            ActivityController<? extends Activity> sCtl = stack.get(i);
            if(sCtl.get().isFinishing())
            {
                boolean top = i == stack.size() - 1;
                stack.remove(i);
                if(top)
                {
                    sCtl.pause().stop();
                    if(front() != null)
                    {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                }
                sCtl.destroy();
            }
        }
    }

    private void open(Intent intent)
    {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if(info == null || !info.activityInfo.packageName.equals(app.getPackageName()))
        {
            System.out.println("  (no app here for " + intent + ")");
            return;
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if(below != null)
        {
            below.pause();
        }
        stack.add(Robolectric.buildActivity(load(info.activityInfo.name).asSubclass(Activity.class), intent).setup());
        if(below != null)
        {
            below.stop();
        }
    }

    private ServiceController<? extends Service> service(Intent intent)
    {
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        ComponentName cn = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        ServiceController<? extends Service> sCtl = services.get(cn);
        if(sCtl == null)
        {
            sCtl = Robolectric.buildService(load(info.serviceInfo.name).asSubclass(Service.class), intent).create();
            services.put(cn, sCtl);
        }
        return sCtl;
    }

    private static Class<?> load(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
