// Plain stand-in for the app's VPN servers (StartActivity's port 28864), answering the stand-in engine in
// hotvp.main.core.OpenVPNService on loopback only, at 127.0.0.1 and 127.0.0.2, over UDP and over TCP
// (where each packet carries a 2-byte length first). HELLO gets the client's tunnel address; any other
// packet is echoed back.
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class VpnServer
{
    public static final int PORT = 28864;
    public static final String[] ADDRESSES = {"127.0.0.1", "127.0.0.2"};

    private static boolean m_started = false;
    private static int m_next = 0;

    public static synchronized void start()
    {
        if(m_started)
        {
            return;
        }
        m_started = true;
        for(String sAddr : ADDRESSES)
        {
            try
            {
                DatagramSocket sUdp = new DatagramSocket(new InetSocketAddress(sAddr, PORT));
                ServerSocket sTcp = new ServerSocket(PORT, 50, InetAddress.getByName(sAddr));
                daemon(() -> serveUdp(sUdp));
                daemon(() -> serveTcp(sTcp));
            }
            catch(IOException ex)
            {
                // the port is taken, e.g. by the stand-in of another run on this machine
                ex.printStackTrace();
            }
        }
    }

    static void daemon(Runnable sRun)
    {
        Thread sThread = new Thread(sRun, "standin");
        sThread.setDaemon(true);
        sThread.start();
    }

    private static synchronized byte[] answer(byte[] sIn)
    {
        if(new String(sIn, StandardCharsets.UTF_8).equals("HELLO"))
        {
            return ("10.8.0." + (2 + m_next++ % 250)).getBytes(StandardCharsets.UTF_8);
        }
        return sIn;
    }

    private static void serveUdp(DatagramSocket sSock)
    {
        byte[] sBuf = new byte[2048];
        while(true)
        {
            try
            {
                DatagramPacket sPacket = new DatagramPacket(sBuf, sBuf.length);
                sSock.receive(sPacket);
                byte[] sOut = answer(Arrays.copyOf(sPacket.getData(), sPacket.getLength()));
                sSock.send(new DatagramPacket(sOut, sOut.length, sPacket.getSocketAddress()));
            }
            catch(IOException ex)
            {
            }
        }
    }

    private static void serveTcp(ServerSocket sServer)
    {
        while(true)
        {
            try
            {
                Socket sSock = sServer.accept();
                daemon(() -> {
                    try(Socket sClient = sSock)
                    {
                        DataInputStream sIn = new DataInputStream(sClient.getInputStream());
                        DataOutputStream sOut = new DataOutputStream(sClient.getOutputStream());
                        while(true)
                        {
                            byte[] sPacket = new byte[sIn.readUnsignedShort()];
                            sIn.readFully(sPacket);
                            byte[] sAnswer = answer(sPacket);
                            sOut.writeShort(sAnswer.length);
                            sOut.write(sAnswer);
                        }
                    }
                    catch(IOException ex)
                    {
                    }
                });
            }
            catch(IOException ex)
            {
            }
        }
    }
}
