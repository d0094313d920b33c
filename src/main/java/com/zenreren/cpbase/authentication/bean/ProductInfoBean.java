/*
 * Plain holder for one product's details: two int codes, a name, a version string and four URL
 * strings, with no logic beyond getters and setters.
 */
package com.zenreren.cpbase.authentication.bean;

public class ProductInfoBean
{
    /**
     * The int fields default to 0 when never set, so an unset value cannot be told apart from an
     * explicit 0; the String fields default to null.
     */
    private int ProductType;
    private String ProductName;
    private int ProductUseRange;
    private String ClinetDownUrl;
    private String WebRootUrl;
    private String ResHttpRootUrl;
    private String WebIndexUrl;
    /**
     * Kept as a raw string and never parsed or compared here.
     */
    private String ProVersion;

    public int getProductType()
    {
        return ProductType;
    }

    public void setProductType(int ProductType)
    {
        this.ProductType = ProductType;
    }

    public String getProductName()
    {
        return ProductName;
    }

    public void setProductName(String ProductName)
    {
        this.ProductName = ProductName;
    }

    public int getProductUseRange()
    {
        return ProductUseRange;
    }

    public void setProductUseRange(int ProductUseRange)
    {
        this.ProductUseRange = ProductUseRange;
    }

    public String getClinetDownUrl()
    {
        return ClinetDownUrl;
    }

    public void setClinetDownUrl(String ClinetDownUrl)
    {
        this.ClinetDownUrl = ClinetDownUrl;
    }

    public String getWebRootUrl()
    {
        return WebRootUrl;
    }

    public void setWebRootUrl(String WebRootUrl)
    {
        this.WebRootUrl = WebRootUrl;
    }

    public String getResHttpRootUrl()
    {
        return ResHttpRootUrl;
    }

    public void setResHttpRootUrl(String ResHttpRootUrl)
    {
        this.ResHttpRootUrl = ResHttpRootUrl;
    }

    public String getWebIndexUrl()
    {
        return WebIndexUrl;
    }

    public void setWebIndexUrl(String WebIndexUrl)
    {
        this.WebIndexUrl = WebIndexUrl;
    }

    public String getProVersion()
    {
        return ProVersion;
    }

    public void setProVersion(String ProVersion)
    {
        this.ProVersion = ProVersion;
    }
}
