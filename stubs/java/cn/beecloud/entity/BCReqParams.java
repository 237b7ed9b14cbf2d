// A plain stand-in for BeeCloud's request parameters (cn.beecloud.entity.BCReqParams): the channels.
package cn.beecloud.entity;

public class BCReqParams {
    public enum BCChannelTypes {
        ALI_APP, WX_APP
    }
}
