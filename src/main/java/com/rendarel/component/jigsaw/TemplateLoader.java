/*
 * Loads layout templates from the templates.xml asset and serves them grouped by how many image
 * slots they have. The first getInstance call builds the singleton, and its constructor calls
 * loadTemplates with the application context. loadTemplates stores its result in a static map, so
 * a later direct call replaces the data every caller sees. parseTemplates reads each layout
 * element into a TemplateEntity, then sorts the entities into one list per TemplateType for slot
 * counts 2 to 9.
 */
package com.rendarel.component.jigsaw;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

// 模板数据加载器(单例)
public class TemplateLoader {
    private static TemplateLoader instance; // 单例实例
    /**
     * Null until a load succeeds, and set back to null when parsing fails; getTemplates then
     * returns null for every type.
     */
    private static HashMap<TemplateType, List<TemplateEntity>> templatesByType = null; // 不同种类的模板集合

    // 私有化的构造方法, 用上下文作为初始化参数
    private TemplateLoader(Context context) {
        loadTemplates(context);
    }

    // 提供获取实例的方法
    public static TemplateLoader getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, and templates load only on
            // this first call.
            instance = new TemplateLoader(context.getApplicationContext());
        }
        return instance;
    }

    // 加载模板列表
    public static void loadTemplates(Context context) {
        try {
            AssetManager assets = context.getAssets();
            InputStream is = assets.open("templates.xml");
            // 最终输出如下结构的数据:
            // new HashMap< TemplateType, new List< TemplateEntity >() >()
            templatesByType = parseTemplates(is);
            is.close();
        } catch (IOException e) {
            // On an IOException, such as a missing asset, the map keeps whatever it held before.
            e.printStackTrace();
        }
    }

    // 获取模板列表
    public List<TemplateEntity> getTemplates(TemplateType type) {
        // A successful load puts a list, possibly empty, under every TemplateType, so null here
        // means no successful load.
        return templatesByType == null ? null : templatesByType.get(type);
    }

    /**
     * 解析XML数据
     */
    private static HashMap<TemplateType, List<TemplateEntity>> parseTemplates(InputStream is) {
        List<TemplateEntity> templates = new ArrayList<>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Because of namespace awareness, getAttributeValue(null, ...) below reads an
            // attribute that has no namespace prefix.
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(is, "utf-8"); // 打开 XML 文件

            // 初始化当前节点事件
            int eventType = parser.getEventType();
            // 当前的节点对象
            TemplateEntity template = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {  // 如果当前节点不是文档结尾, 继续循环
                switch (eventType) {
                    case XmlPullParser.START_TAG:  // 如果是开始标签
                        String tagName = parser.getName();
                        if (tagName == null)
                            break;
                        // Example: <layout numOfSlots="3"> with a child <id>12</id> yields an
                        // entity with slotCount 3 and layoutId 12; it is added on </layout> and
                        // later filed under THREE_PHOTO.
                        if (tagName.equals("layout")) { // 节点名为 layout
                            template = new TemplateEntity(); // 实例化一个对象
                            // numOfSlots must be present and a decimal integer: parseInt throws
                            // NumberFormatException for null or other text, and neither catch
                            // block in this class handles it.
                            template.setSlotCount(Integer.parseInt(parser.getAttributeValue(null,
                                    "numOfSlots"))); // 设置图片孔位数量
                        }
                        // An id or points element that comes before the first layout is skipped by
                        // the null check.
                        if (tagName.equals("id") && template != null) { // 节点名为 id (也就是 layoutId)
                            // nextText reads the element's text and also consumes its end tag, so
                            // the END_TAG branch only sees tags that were not read this way, such
                            // as layout.
                            template.setLayoutId(Integer.parseInt(parser.nextText())); // 设置 layoutId
                        }
                        if (tagName.equals("points") && template != null) { // 节点名为 points
                            template.setPoints(parser.nextText()); // 设置图片孔
                        }
                        break;
                    case XmlPullParser.END_TAG:  // 如果是结束标签
                        if (parser.getName().equals("layout")) {  // 标签为结束标签 (说明读完了一个模板)
                            templates.add(template); // 将模板添加到集合
                        }
                        break;
                }
                eventType = parser.next();  // 跳到下一个标签
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
            // Any parse or read error throws away every template read so far.
            return null;
        }
        HashMap<TemplateType, List<TemplateEntity>> templatesByType = new HashMap<>(); // 接着初始化现行的种类集合
        List<TemplateEntity> two_photos = new ArrayList<>();
        List<TemplateEntity> three_photos = new ArrayList<>();
        List<TemplateEntity> four_photos = new ArrayList<>();
        List<TemplateEntity> five_photos = new ArrayList<>();
        List<TemplateEntity> six_photos = new ArrayList<>();
        List<TemplateEntity> seven_photos = new ArrayList<>();
        List<TemplateEntity> eight_photos = new ArrayList<>();
        List<TemplateEntity> nine_photos = new ArrayList<>();
        // 将模板按照图片数量加入到对应的种类集合
        for (TemplateEntity template : templates) {
            // A count outside 2 to 9 matches no case, so the template is dropped; for example,
            // numOfSlots 10 ends up in no list.
            switch (template.getSlotCount()) {
                case 2:
                    two_photos.add(template);
                    break;
                case 3:
                    three_photos.add(template);
                    break;
                case 4:
                    four_photos.add(template);
                    break;
                case 5:
                    five_photos.add(template);
                    break;
                case 6:
                    six_photos.add(template);
                    break;
                case 7:
                    seven_photos.add(template);
                    break;
                case 8:
                    eight_photos.add(template);
                    break;
                case 9:
                    nine_photos.add(template);
                    break;
                default:
                    break;
            }
        }
        // Every type gets a key, even when its list is empty.
        templatesByType.put(TemplateType.TWO_PHOTO, two_photos);
        templatesByType.put(TemplateType.THREE_PHOTO, three_photos);
        templatesByType.put(TemplateType.FOUR_PHOTO, four_photos);
        templatesByType.put(TemplateType.FIVE_PHOTO, five_photos);
        templatesByType.put(TemplateType.SIX_PHOTO, six_photos);
        templatesByType.put(TemplateType.SEVEN_PHOTO, seven_photos);
        templatesByType.put(TemplateType.EIGHT_PHOTO, eight_photos);
        templatesByType.put(TemplateType.NINE_PHOTO, nine_photos);

        return templatesByType;
    }
}
