package com.obravia.cars.custom.wheelview;

/**
 * 滚轮适配器
 */
public interface WheelAdapter {

    /**
	 * 获取项的数量
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
	 * 获取项目文本
     * @param index the item index
     * @return the wheel item text
     */
    public String getItem(int index);
    
    /**
	 * 获取长度，它应该始终>=文本长度
     * @return the maximum length of item text
     */
    public int getMaximumLength();
}
