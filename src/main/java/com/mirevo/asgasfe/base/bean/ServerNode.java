package com.mirevo.asgasfe.base.bean;

/**
 * One VPN server of the list. countrygrey lower-cased is a key of CountryCodes.
 */
public class ServerNode {
    public String citygrey;
    public String countrygrey;
    public String ipgrey;
    public int speed;
    public boolean isVip;
    public boolean isSelect;
    /**
     * Set when the server was picked from a list, which shows its own interstitial.
     */
    public boolean isListConnect;

    public ServerNode(String citygrey, String countrygrey, String ipgrey) {
        this.citygrey = citygrey;
        this.countrygrey = countrygrey;
        this.ipgrey = ipgrey;
    }
}
