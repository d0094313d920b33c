// Stand-in for the mapper the data binding compiler generates for the application module
// (androidx.databinding.DataBinderMapperImpl): DataBindingUtil starts every lookup here.
package androidx.databinding;

/**
 * The application's mapper, which lists every module mapper as a dependency. Packages join the
 * build one by one, so the mappers are looked up by name: the application's when it is built,
 * and the module mappers it names, for builds that do not contain the application package yet.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {

    private static final String[] MAPPERS = {
            "com.zenreren.aiLessonPreparatio.DataBinderMapperImpl",
            "com.example.memberVip.DataBinderMapperImpl",
            "com.zenreren.answer.DataBinderMapperImpl",
            "com.zenreren.homepage.DataBinderMapperImpl",
            "com.zenreren.znbkk.base.DataBinderMapperImpl",
            "com.zenreren.znbkxx.outschool.DataBinderMapperImpl",
            "com.zenreren.znbkxx.stuanalysis.DataBinderMapperImpl",
            "com.zenreren.znbkxx.testreview.DataBinderMapperImpl",
    };

    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        for (String mapper : MAPPERS) {
            addMapper(mapper);
        }
    }
}
