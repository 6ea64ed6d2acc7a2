package com.aldelix.jumpw.utils;

import android.content.Context;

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

public class DeveloperInfoReader
{
    /**
     * Reads asset aldelix_developerInfo.xml and returns the attributes of the first channel
     * element at any depth under the root. Returns null when the file cannot be opened, read or
     * parsed, or has no channel element.
     */
    public static NamedNodeMap readDeveloperChannel(Context context)
    {
        try (InputStream inputStream = context.getAssets().open("aldelix_developerInfo.xml")) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder=null;
            try {
                builder = factory.newDocumentBuilder();
            }catch (ParserConfigurationException e){
                JumpwsSDkLoger.d("JumpwUtil", "readConfigXml factory创建失败");
                e.printStackTrace();
            }
            try {
                Document document = builder.parse(inputStream);
                Element root = document.getDocumentElement();
                //获取channel节点集合
                NodeList nodeList = root.getElementsByTagName("channel");
                // item(0) is the first match in document order; any later channel elements are
                // ignored.
                Element node = (Element) nodeList.item(0);
                return node == null ? null : node.getAttributes();
            } catch (SAXException e) {
                JumpwsSDkLoger.e("JUMPWUtil", "解析developerInfo.xml失败"+e.getMessage());
            }
        }catch (IOException e){
            JumpwsSDkLoger.e("JUMPWUtil","读取developerInfo出错！！！"+e.getMessage());
        }
        return null;
    }
}
