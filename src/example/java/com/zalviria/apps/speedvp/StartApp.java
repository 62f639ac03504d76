package com.zalviria.apps.speedvp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app in Robolectric, which stands in for Android. It starts the server
 * stand-ins, launches the app, then does the steps given in -Dsteps one after another on the
 * screen in front: an id name taps that view, name:N taps row N of that list, back presses Back,
 * home leaves the app and return comes back to it. After each step it prints the screen's class
 * and visible texts and saves a screenshot to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = HostWallpaper.class)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        standin.ConfigServer.start();
        standin.VpnServer.start();
        Host host = new Host();
        host.launch();
        show(host, 0, "start");
        String[] steps = System.getProperty("steps", "").trim().split("[\\s,]+");
        for(int i = 0; i < steps.length; i++)
        {
            String step = steps[i];
            if(step.isEmpty())
            {
                continue;
            }
            if(step.equals("back"))
            {
                host.back();
            }
            else if(step.equals("home"))
            {
                host.home();
            }
            else if(step.equals("return"))
            {
                host.comeBack();
            }
            else if(step.contains(":"))
            {
                host.tapRow(step.split(":")[0], Integer.parseInt(step.split(":")[1]));
            }
            else
            {
                host.tap(step);
            }
            host.run(4000);
            show(host, i + 1, step);
        }
    }

    private static void show(Host host, int n, String step) throws Exception
    {
        Activity front = host.front();
        StringBuilder texts = new StringBuilder();
        View root = front.getWindow().getDecorView();
        collect(root, texts);
        System.out.println("step " + n + " (" + step + "): " + front.getClass().getSimpleName() + texts);
        if(ShadowToast.getLatestToast() != null)
        {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, "step-" + n + ".png");
        try(FileOutputStream out = new FileOutputStream(png))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + png);
    }

    private static void collect(View view, StringBuilder texts)
    {
        if(!view.isShown())
        {
            return;
        }
        if(view instanceof TextView && ((TextView)view).getText().length() > 0)
        {
            texts.append(" | ").append(((TextView)view).getText());
        }
        if(view instanceof ViewGroup)
        {
            for(int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
            {
                collect(((ViewGroup)view).getChildAt(i), texts);
            }
        }
    }
}
