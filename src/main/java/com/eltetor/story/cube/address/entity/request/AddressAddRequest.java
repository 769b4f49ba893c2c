/*
 * Carries the fields of a new address; requestAddressAdd turns them into posted parameters through
 * ParametersUtils.
 */
package com.eltetor.story.cube.address.entity.request;

import com.eltetor.story.base.network.CubeBaseRequest;

public class AddressAddRequest extends CubeBaseRequest {
    public String receiver;
    
    public String receiver_phone;
    
    public String province;
    
    public String city;
    
    public String district;
    
    public String street;
    
    public String isdefault;
    public String wanqiangKey;
}
