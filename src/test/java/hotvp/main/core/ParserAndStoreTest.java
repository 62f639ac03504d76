package hotvp.main.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringReader;

/** The error paths of the config parser and of the profile store. */
@RunWith(RobolectricTestRunner.class)
public class ParserAndStoreTest
{
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown()
    {
        ProfileManager.m_instance = null;
    }

    private static String parseError(String sConfig)
    {
        try
        {
            ConfigParser sParser = new ConfigParser();
            sParser.parseConfig(new StringReader(sConfig));
            sParser.convertProfile();
        }
        catch(Exception ex)
        {
            return ex.getMessage();
        }
        fail("parsed: " + sConfig);
        return null;
    }

    @Test
    public void parserRejectsAConfigWithoutRemoteOrWithAnOpenBlock()
    {
        assertEquals("No remote in the config", parseError("client\n# remote 127.0.0.1 28864\n;remote 127.0.0.1\nremote-cert-tls server\n"));
        assertEquals("No closing tag for <ca>", parseError("remote 127.0.0.1 28864 tcp\n<ca>\nAAAA\n"));
    }

    @Test
    public void storeDropsRemovedAndUnreadableProfiles() throws Exception
    {
        ProfileManager sStore = ProfileManager.getInstance(app);
        VpnProfile sKept = new VpnProfile();
        sKept.mName = "kept";
        VpnProfile sRemoved = new VpnProfile();
        sRemoved.mName = "removed";
        VpnProfile sBroken = new VpnProfile();
        sBroken.mName = "broken";
        for(VpnProfile sProfile : new VpnProfile[]{sKept, sRemoved, sBroken})
        {
            sStore.addProfile(sProfile);
            sStore.saveProfile(app, sProfile);
        }
        sStore.saveProfileList(app);
        sStore.removeProfile(app, sRemoved);
        try(java.io.OutputStream sOut = app.openFileOutput(sBroken.getUUID() + ".vp", Context.MODE_PRIVATE))
        {
            sOut.write("not a profile".getBytes());
        }

        // a new process reads the store again
        ProfileManager.m_instance = null;
        sStore = ProfileManager.getInstance(app);
        assertEquals(sKept.getUUID(), sStore.getProfileByName("kept").getUUID());
        assertNull(sStore.getProfileByName("removed"));
        assertNull(sStore.getProfileByName("broken"));
        assertTrue(!app.getFileStreamPath(sRemoved.getUUID() + ".vp").exists());
    }
}
