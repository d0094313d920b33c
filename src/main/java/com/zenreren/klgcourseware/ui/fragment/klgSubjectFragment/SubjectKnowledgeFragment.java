package com.zenreren.klgcourseware.ui.fragment.klgSubjectFragment;

// TEMP
public class SubjectKnowledgeFragment {
}
