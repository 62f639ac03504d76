// A small working replacement for the VPN engine's config parser, written from the app's calls. It reads
// OpenVPN configuration text: one option a line with its arguments (double quotes group one argument), a
// word starting with # or ; begins a comment, and <tag> ... </tag> lines hold an inline block.
package hotvp.main.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigParser
{
    public static class ConfigParseError extends Exception
    {
        public ConfigParseError(String msg)
        {
            super(msg);
        }
    }

    private static final Pattern m_word = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    /** first occurrence of each option: name followed by its arguments */
    private HashMap<String, ArrayList<String>> m_options = new HashMap<String, ArrayList<String>>();
    private HashMap<String, String> m_inline = new HashMap<String, String>();

    public void parseConfig(Reader reader) throws IOException, ConfigParseError
    {
        BufferedReader sReader = new BufferedReader(reader);
        String sLine;
        while((sLine = sReader.readLine()) != null)
        {
            ArrayList<String> sArgs = new ArrayList<String>();
            Matcher sMatch = m_word.matcher(sLine);
            while(sMatch.find())
            {
                String sWord = sMatch.group(2);
                if(sWord != null && (sWord.startsWith("#") || sWord.startsWith(";")))
                {
                    break;
                }
                sArgs.add(sWord != null ? sWord : sMatch.group(1));
            }
            if(sArgs.isEmpty())
            {
                continue;
            }

            String sOpt = sArgs.get(0);
            if(sArgs.size() == 1 && sOpt.startsWith("<") && sOpt.endsWith(">"))
            {
                String sTag = sOpt.substring(1, sOpt.length() - 1);
                StringBuilder sBlock = new StringBuilder();
                while(!(sLine = readBlockLine(sReader, sTag)).trim().equals("</" + sTag + ">"))
                {
                    sBlock.append(sLine).append('\n');
                }
                m_inline.put(sTag, sBlock.toString());
            }
            else if(!m_options.containsKey(sOpt))
            {
                m_options.put(sOpt, sArgs);
            }
        }
    }

    private static String readBlockLine(BufferedReader sReader, String sTag) throws IOException, ConfigParseError
    {
        String sLine = sReader.readLine();
        if(sLine == null)
        {
            throw new ConfigParseError("No closing tag for <" + sTag + ">");
        }
        return sLine;
    }

    /**
     * remote HOST [PORT [PROTO]]; the port defaults to 1194 and the protocol to the proto option, else udp.
     */
    public VpnProfile convertProfile() throws ConfigParseError
    {
        ArrayList<String> sRemote = m_options.get("remote");
        if(sRemote == null || sRemote.size() < 2)
        {
            throw new ConfigParseError("No remote in the config");
        }
        ArrayList<String> sProto = m_options.get("proto");
        VpnProfile sProfile = new VpnProfile();
        sProfile.mServerName = sRemote.get(1);
        sProfile.mServerPort = sRemote.size() > 2 ? Integer.parseInt(sRemote.get(2)) : 1194;
        String sProtoName = sRemote.size() > 3 ? sRemote.get(3) : sProto != null && sProto.size() > 1 ? sProto.get(1) : "udp";
        sProfile.mUseUdp = sProtoName.startsWith("udp");
        sProfile.mInline.putAll(m_inline);
        return sProfile;
    }
}
