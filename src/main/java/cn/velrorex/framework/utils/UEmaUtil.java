/*
 * Reads the developer configuration bundled in the app's assets and hands back the attributes of
 * its first channel element. The file is parsed with the standard DOM parser, with DOCTYPE
 * declarations disabled where the parser supports that. Read and parse errors are logged under
 * TAG, and the method then returns null, so callers must check for null before using the result.
 */
package cn.velrorex.framework.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class UEmaUtil {
    private static final String TAG = "UEmaUtil";

    /**
     * Returns the attributes of the first <channel> element in developerInfo.xml, or null if the
     * file cannot be opened or parsed or has no <channel>.
     */
    public static NamedNodeMap readConfigXml(Context context){
        NamedNodeMap ret=null;
        AssetManager am = context.getAssets();
        // Try-with-resources closes the asset stream on every path, including when parsing throws.
        try (InputStream inputStream = am.open(PropertyField.FILE_NAME_CONFIG)) {

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // 禁止 DOCTYPE，避免外部实体解析；不支持该特性的解析器照常继续
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            DocumentBuilder dbuilder = null;
            try {
                dbuilder = factory.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                LOG.d(TAG,"readConfigXml factory创建失败");
                e.printStackTrace();
            }
            try {
                Document doc = dbuilder.parse(inputStream);
                Element root = doc.getDocumentElement();
                // Searches all descendants of the root in document order, so a channel element
                // nested at any depth counts, and the first one found wins.
                NodeList list = root.getElementsByTagName("channel");
                Element server=(Element)list.item(0);
                // item(0) returns null for an empty list, which is how a file with no channel
                // element leads to a null result.
                ret=server == null ? null : server.getAttributes();
            } catch (SAXException e) {
                LOG.e(TAG,"解析developerInfo.xml失败" ,e);
            }
        } catch (IOException e) {
            LOG.e(TAG,"读取developerInfo出错！！！" ,e);
        }
        return ret;
    }
}
