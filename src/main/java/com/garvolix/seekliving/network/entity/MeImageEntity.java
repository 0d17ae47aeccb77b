/*
 * Pairs two int values with a string tag; it can be built empty or through the three-argument
 * constructor, and has plain accessors.
 */
package com.garvolix.seekliving.network.entity;

public class MeImageEntity
{
    private int imageRes;
    private int despRes;
    private String tag;
    
    public MeImageEntity()
    {
        super();
    }
    
    /**
     * Parameter order is despRes first, then imageRes. Both are ints, so swapping the arguments
     * compiles without error and silently exchanges the two.
     */
    public MeImageEntity(int despRes, int imageRes, String tag)
    {
        super();
        this.despRes = despRes;
        this.imageRes = imageRes;
        this.tag = tag;
    }
    
    public int getImageRes()
    {
        return imageRes;
    }
    
    public void setImageRes(int imageRes)
    {
        this.imageRes = imageRes;
    }
    
    /**
     * Returns despRes even though the accessor name omits "Res".
     */
    public int getDesp()
    {
        return despRes;
    }
    
    public void setDesp(int despRes)
    {
        this.despRes = despRes;
    }
    
    public String getTag()
    {
        return tag;
    }
    
    public void setTag(String tag)
    {
        this.tag = tag;
    }
}
