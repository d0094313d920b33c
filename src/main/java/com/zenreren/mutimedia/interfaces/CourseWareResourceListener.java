/*
 * Callbacks that hand an implementer a loaded ArticleContent or CourseWareResource, one method
 * each.
 */
package com.zenreren.mutimedia.interfaces;

import com.zenreren.mutimedia.model.ArticleContent;
import com.zenreren.mutimedia.model.CourseWareResource;

public interface CourseWareResourceListener {

    void getArticleContent(ArticleContent bean);

    void getCourseWareResource(CourseWareResource article);
}
