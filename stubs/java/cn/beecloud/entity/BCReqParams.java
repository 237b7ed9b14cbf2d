// A stand-in for BeeCloud's request parameters (cn.beecloud.entity): the payment channels.
package cn.beecloud.entity;

public class BCReqParams {
    public enum BCChannelTypes {
        ALI_APP, WX_APP
    }
}
