package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Group index of the znbk services, as ARouter's annotation processor writes it for a module.
 */
public class ARouter$$Root$$znbk implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("znbk", ARouter$$Group$$znbk.class);
  }
}
