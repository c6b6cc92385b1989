/*
 * Maps a slot count to its TemplateType with the same grouping that TemplateLoader.parseTemplates
 * uses: 2 gives TWO_PHOTO, and so on up to 9, which gives NINE_PHOTO.
 */
package com.rendarel.component.jigsaw;

public class TemplateTypeMapper {

    // slotCount 到 TemplateType 的映射方法
    public static TemplateType toTemplateType(int slotCount) {
        TemplateType templateType = null;
        switch (slotCount) {
            case 2:
                templateType = TemplateType.TWO_PHOTO;
                break;
            case 3:
                templateType = TemplateType.THREE_PHOTO;
                break;
            case 4:
                templateType = TemplateType.FOUR_PHOTO;
                break;
            case 5:
                templateType = TemplateType.FIVE_PHOTO;
                break;
            case 6:
                templateType = TemplateType.SIX_PHOTO;
                break;
            case 7:
                templateType = TemplateType.SEVEN_PHOTO;
                break;
            case 8:
                templateType = TemplateType.EIGHT_PHOTO;
                break;
            case 9:
                templateType = TemplateType.NINE_PHOTO;
                break;
            // Any other count, such as 0, 1 or 10, leaves null, and passing null to getTemplates
            // returns null.
            default:
                break;
        }
        return templateType;
    }
}
