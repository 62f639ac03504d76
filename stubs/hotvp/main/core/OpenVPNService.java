// A small working replacement for the VPN engine's service, written from the app's calls. OpenVPN's own
// protocol is not rebuilt: a plain stand-in engine talks to the profile's remote over UDP or TCP (TCP
// packets carry a 2-byte length first). It sends HELLO and takes the reply as the tunnel address, sets up
// the VpnService.Builder, then sends a 1 KB data packet every 250 ms that the server echoes, and reports
// the bytes sent and received about every second. No reply within 3 s, an error or stopVPN ends it.
package hotvp.main.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;

public class OpenVPNService extends VpnService implements Runnable
{
    public static final String START_SERVICE = "hotvp.main.core.START_SERVICE";
    private static final int TIMEOUT = 3000;

    private VpnProfile m_profile;
    private Thread m_thread;
    private volatile DatagramSocket m_udp;
    private volatile Socket m_tcp;

    private final IOpenVPNServiceInternal.Stub m_binder = new IOpenVPNServiceInternal.Stub()
    {
        @Override
        public void stopVPN(boolean replaceConnection)
        {
            // The replaceConnection argument is ignored here, while the engine's own service
            // passes it on to its OpenVPN management connection.
            stopEngine();
        }
    };

    @Override
    public IBinder onBind(Intent intent)
    {
        if(START_SERVICE.equals(intent.getAction()))
        {
            return m_binder;
        }
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        stopEngine();
        m_profile = ProfileManager.get(this, intent.getStringExtra(LaunchVPN.EXTRA_KEY));
        VpnStatus.updateStateString("START", m_profile.mServerName, 0, ConnectionStatus.LEVEL_START);
        m_thread = new Thread(this, "vpn-engine");
        m_thread.start();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy()
    {
        stopEngine();
        super.onDestroy();
    }

    private void stopEngine()
    {
        Thread sThread = m_thread;
        if(sThread == null)
        {
            return;
        }
        sThread.interrupt();
        close(m_udp);
        close(m_tcp);
        try
        {
            sThread.join();
        }
        catch(InterruptedException ex)
        {
        }
        m_thread = null;
    }

    private static void close(Closeable sOne)
    {
        try
        {
            if(sOne != null)
            {
                sOne.close();
            }
        }
        catch(IOException ex)
        {
        }
    }

    @Override
    public void run()
    {
        VpnProfile sProfile = m_profile;
        ParcelFileDescriptor sTun = null;
        String sMsg = "";
        try
        {
            InetSocketAddress sServer = new InetSocketAddress(sProfile.mServerName, sProfile.mServerPort);
            if(sProfile.mUseUdp)
            {
                m_udp = new DatagramSocket();
                m_udp.setSoTimeout(TIMEOUT);
                m_udp.connect(sServer);
            }
            else
            {
                m_tcp = new Socket();
                m_tcp.setSoTimeout(TIMEOUT);
                m_tcp.connect(sServer, TIMEOUT);
            }

            VpnStatus.updateStateString("WAIT", sServer.toString(), 0, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
            String sAddress = new String(exchange("HELLO".getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            VpnStatus.updateStateString("AUTH", sAddress, 0, ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);

            Builder sBuilder = new Builder();
            // The prefix length is fixed at 24 and no route is added, while OpenVPN takes the
            // address, netmask and routes that the server pushes.
            sBuilder.setSession(sProfile.mName).addAddress(InetAddress.getByName(sAddress), 24);
            if(sProfile.mAllowedAppsVpnAreDisallowed)
            {
                for(String sPkg : sProfile.mAllowedAppsVpn)
                {
                    try
                    {
                        sBuilder.addDisallowedApplication(sPkg);
                    }
                    catch(Exception ex)
                    {
                        // no longer installed, or a host that cannot look packages up (Robolectric has no package service)
                    }
                }
            }
            sTun = sBuilder.establish();

            ProfileManager.setConnectedVpnProfile(this, sProfile);
            VpnStatus.setConnectedVPN(sProfile.getUUID().toString());
            VpnStatus.updateStateString("CONNECTED", sAddress, 0, ConnectionStatus.LEVEL_CONNECTED);

            byte[] sData = new byte[1024];
            new Random().nextBytes(sData);
            long sIn = 0, sOut = 0, sLast = System.currentTimeMillis();
            // The tun descriptor from establish() is never read or written. The real engine
            // forwards packets between that descriptor and the server, but this loop only sends
            // its own random buffer and counts the echo.
            while(true)
            {
                sIn += exchange(sData).length;
                sOut += sData.length;
                if(System.currentTimeMillis() - sLast >= 1000)
                {
                    sLast = System.currentTimeMillis();
                    VpnStatus.updateByteCount(sIn, sOut);
                }
                Thread.sleep(250);
            }
        }
        catch(Exception ex)
        {
            sMsg = ex.toString();
        }
        close(m_udp);
        close(m_tcp);
        close(sTun);
        VpnStatus.updateStateString("NOPROCESS", sMsg, 0, ConnectionStatus.LEVEL_NOTCONNECTED);
    }

    /**
     * Sends one packet to the server and returns its answer.
     */
    private byte[] exchange(byte[] sOut) throws IOException
    {
        if(m_profile.mUseUdp)
        {
            m_udp.send(new DatagramPacket(sOut, sOut.length));
            DatagramPacket sPacket = new DatagramPacket(new byte[2048], 2048);
            m_udp.receive(sPacket);
            return Arrays.copyOf(sPacket.getData(), sPacket.getLength());
        }
        DataOutputStream sStream = new DataOutputStream(m_tcp.getOutputStream());
        sStream.writeShort(sOut.length);
        sStream.write(sOut);
        DataInputStream sIn = new DataInputStream(m_tcp.getInputStream());
        byte[] sAnswer = new byte[sIn.readUnsignedShort()];
        sIn.readFully(sAnswer);
        return sAnswer;
    }
}
