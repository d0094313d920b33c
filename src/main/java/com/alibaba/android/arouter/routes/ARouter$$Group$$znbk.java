/*
 * Registers ten provider routes of the "znbk" group into a path-keyed map. Each key is a
 * "/znbk/..." path, and its value is a PROVIDER RouteMeta whose destination is the implementing
 * class. The providers table in the next file holds the same ten routes keyed by interface name.
 * The root index maps the group name "znbk" to this class, which is how ARouter finds it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table of the znbk services, as ARouter's annotation processor writes it for a module
 * (the build runs no annotation processor). ZnbkRouteRegister names it to ARouter at start-up.
 */
public class ARouter$$Group$$znbk implements IRouteGroup {
  /**
   * Fills the caller's map in place. Map.put replaces any value already stored under the same
   * path, so the ten paths must stay distinct or the later entry silently wins. Destinations are
   * class literals and are checked at compile time; the path strings are not.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry has the same shape. The path is repeated as the third argument, "znbk" is the
    // group and agrees with the first path segment, null is passed for the parameter-type map, and
    // the last two values are -1 and -2147483648.
    atlas.put("/znbk/aibkKaofuPaperAnswerActivityService", RouteMeta.build(RouteType.PROVIDER, com.zenreren.znbkxx.testreview.route.AibkKaofuPaperAnswerActivityServiceImpl.class, "/znbk/aibkKaofuPaperAnswerActivityService", "znbk", null, -1, -2147483648));
    atlas.put("/znbk/aibkKaofuPaperExpiredActivityService", RouteMeta.build(RouteType.PROVIDER, com.zenreren.znbkxx.testreview.route.AibkKaofuPaperExpiredActivityServiceImpl.class, "/znbk/aibkKaofuPaperExpiredActivityService", "znbk", null, -1, -2147483648));
    atlas.put("/znbk/aibkPaperAnalysisActivityService", RouteMeta.build(RouteType.PROVIDER, com.zenreren.znbkxx.testreview.route.AibkPaperAnalysisActivityServiceImpl.class, "/znbk/aibkPaperAnalysisActivityService", "znbk", null, -1, -2147483648));
    atlas.put("/znbk/aibkPaperAnswerActivityService", RouteMeta.build(RouteType.PROVIDER, com.zenreren.znbkxx.testreview.route.AibkPaperAnswerActivityServiceImpl.class, "/znbk/aibkPaperAnswerActivityService", "znbk", null, -1, -2147483648));
    atlas.put("/znbk/aibkWrongQuesActivityService", RouteMeta.build(RouteType.PROVIDER, com.zenreren.znbkxx.testreview.route.AibkWrongQuesActivityServiceImpl.class, "/znbk/aibkWrongQuesActivityService", "znbk", null, -1, -2147483648));
    atlas.put("/znbk/aibkQuesFavouriteActivityService", RouteMeta.build(RouteType.PROVIDER, com.zenreren.znbkxx.testreview.route.AibkQuesFavouriteActivityServiceImpl.class, "/znbk/aibkQuesFavouriteActivityService", "znbk", null, -1, -2147483648));
    // From here on the destinations come from a second route package. The order of puts does not
    // matter, because each key is distinct.
    atlas.put("/znbk/newAiOnlineFragmentService", RouteMeta.build(RouteType.PROVIDER, com.zenreren.znbkxx.outschool.route.NewAiOnlineFragmentServiceImpl.class, "/znbk/newAiOnlineFragmentService", "znbk", null, -1, -2147483648));
    atlas.put("/znbk/outSchoolFragmentService", RouteMeta.build(RouteType.PROVIDER, com.zenreren.znbkxx.outschool.route.OutSchoolFragmentServiceImpl.class, "/znbk/outSchoolFragmentService", "znbk", null, -1, -2147483648));
    atlas.put("/znbk/paperCompleteFragmentService", RouteMeta.build(RouteType.PROVIDER, com.zenreren.znbkxx.outschool.route.PaperCompleteFragmentServiceImpl.class, "/znbk/paperCompleteFragmentService", "znbk", null, -1, -2147483648));
    atlas.put("/znbk/teaPaperCompleteFragmentService", RouteMeta.build(RouteType.PROVIDER, com.zenreren.znbkxx.outschool.route.TeaPaperCompleteFragmentServiceImpl.class, "/znbk/teaPaperCompleteFragmentService", "znbk", null, -1, -2147483648));
  }
}
