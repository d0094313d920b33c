/*
 * Declares an empty class in the fragment package, with no members.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails.fragment;

public class test {}
