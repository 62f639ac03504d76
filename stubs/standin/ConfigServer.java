// Plain stand-in for the config server that the server list comes from (Tools.getNetConfig, address in
// the string resource net_config_url): a small HTTP server on 127.0.0.1, port 28865, that serves the file
// stubs/standin/servers.txt (read from the project directory) at /servers.txt.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ConfigServer
{
    public static final int PORT = 28865;
    public static final String FILE = "stubs/standin/servers.txt";

    private static boolean m_started = false;

    public static synchronized void start()
    {
        if(m_started)
        {
            return;
        }
        m_started = true;
        try
        {
            ServerSocket sServer = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
            VpnServer.daemon(() -> {
                while(true)
                {
                    try(Socket sSock = sServer.accept())
                    {
                        BufferedReader sIn = new BufferedReader(new InputStreamReader(sSock.getInputStream(), StandardCharsets.UTF_8));
                        String sRequest = sIn.readLine();
                        while(sIn.readLine().length() > 0)
                        {
                            // headers
                        }
                        OutputStream sOut = sSock.getOutputStream();
                        if(sRequest.startsWith("GET /servers.txt "))
                        {
                            byte[] sBody = Files.readAllBytes(Paths.get(FILE));
                            sOut.write(("HTTP/1.0 200 OK\r\nContent-Type: text/plain\r\nContent-Length: " + sBody.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                            sOut.write(sBody);
                        }
                        else
                        {
                            sOut.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    catch(Exception ex)
                    {
                    }
                }
            });
        }
        catch(Exception ex)
        {
            // the port is taken, e.g. by the stand-in of another run on this machine
            ex.printStackTrace();
        }
    }
}
