/*
 * Registers the same ten provider routes as the group table, but keys each one by the fully
 * qualified name of its service interface. A lookup by interface type therefore reaches the
 * implementing class without knowing any path. Each value keeps the path used in the group table,
 * so both tables describe one route per service.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * Route table of the znbk services, as ARouter's annotation processor writes it for a module
 * (the build runs no annotation processor). ZnbkRouteRegister names it to ARouter at start-up.
 */
public class ARouter$$Providers$$znbk implements IProviderGroup {
  /**
   * A key is a plain string and must equal the interface's Class.getName() exactly. A typo
   * compiles without error, and that entry is simply never matched.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Each path argument matches the key of the corresponding entry in the group table. Renaming a
    // route means changing both files together. Example: AibkKaofuPaperAnswerActivityService maps
    // to the path "/znbk/aibkKaofuPaperAnswerActivityService" in both places.
    providers.put("com.zenreren.znbkk.base.route.AibkKaofuPaperAnswerActivityService", RouteMeta.build(RouteType.PROVIDER, com.zenreren.znbkxx.testreview.route.AibkKaofuPaperAnswerActivityServiceImpl.class, "/znbk/aibkKaofuPaperAnswerActivityService", "znbk", null, -1, -2147483648));
    providers.put("com.zenreren.znbkk.base.route.AibkKaofuPaperExpiredActivityService", RouteMeta.build(RouteType.PROVIDER, com.zenreren.znbkxx.testreview.route.AibkKaofuPaperExpiredActivityServiceImpl.class, "/znbk/aibkKaofuPaperExpiredActivityService", "znbk", null, -1, -2147483648));
    providers.put("com.zenreren.znbkk.base.route.AibkPaperAnalysisActivityService", RouteMeta.build(RouteType.PROVIDER, com.zenreren.znbkxx.testreview.route.AibkPaperAnalysisActivityServiceImpl.class, "/znbk/aibkPaperAnalysisActivityService", "znbk", null, -1, -2147483648));
    providers.put("com.zenreren.znbkk.base.route.AibkPaperAnswerActivityService", RouteMeta.build(RouteType.PROVIDER, com.zenreren.znbkxx.testreview.route.AibkPaperAnswerActivityServiceImpl.class, "/znbk/aibkPaperAnswerActivityService", "znbk", null, -1, -2147483648));
    providers.put("com.zenreren.znbkk.base.route.AibkWrongQuesActivityService", RouteMeta.build(RouteType.PROVIDER, com.zenreren.znbkxx.testreview.route.AibkWrongQuesActivityServiceImpl.class, "/znbk/aibkWrongQuesActivityService", "znbk", null, -1, -2147483648));
    providers.put("com.zenreren.znbkk.base.route.AibkQuesFavouriteActivityService", RouteMeta.build(RouteType.PROVIDER, com.zenreren.znbkxx.testreview.route.AibkQuesFavouriteActivityServiceImpl.class, "/znbk/aibkQuesFavouriteActivityService", "znbk", null, -1, -2147483648));
    // These last four keys share the same interface package as the six above, while their
    // destinations live in a different implementation package. Order has no effect on lookups.
    providers.put("com.zenreren.znbkk.base.route.NewAiOnlineFragmentService", RouteMeta.build(RouteType.PROVIDER, com.zenreren.znbkxx.outschool.route.NewAiOnlineFragmentServiceImpl.class, "/znbk/newAiOnlineFragmentService", "znbk", null, -1, -2147483648));
    providers.put("com.zenreren.znbkk.base.route.OutSchoolFragmentService", RouteMeta.build(RouteType.PROVIDER, com.zenreren.znbkxx.outschool.route.OutSchoolFragmentServiceImpl.class, "/znbk/outSchoolFragmentService", "znbk", null, -1, -2147483648));
    providers.put("com.zenreren.znbkk.base.route.PaperCompleteFragmentService", RouteMeta.build(RouteType.PROVIDER, com.zenreren.znbkxx.outschool.route.PaperCompleteFragmentServiceImpl.class, "/znbk/paperCompleteFragmentService", "znbk", null, -1, -2147483648));
    providers.put("com.zenreren.znbkk.base.route.TeaPaperCompleteFragmentService", RouteMeta.build(RouteType.PROVIDER, com.zenreren.znbkxx.outschool.route.TeaPaperCompleteFragmentServiceImpl.class, "/znbk/teaPaperCompleteFragmentService", "znbk", null, -1, -2147483648));
  }
}
