/*
 * A serializable group that can be shown by a name and one sample color.
 */
package cn.valleria.color.model.base;

import java.io.Serializable;

/**
 * 彩色分类，可以是类别或色系
 */

public interface ColorGroup extends Serializable {
    String getName();  // 组名称
    String getSampleColor();  // 代表色
}
