/*
 * An ArrayList of course class items whose overrides all pass straight through to the ArrayList
 * versions, plus remove_2 as a separately named way to remove by position.
 */
package com.zenreren.znbkk.base.bean

class CourseClassList : ArrayList<CourseClassListItem>(){
    override fun contains(element: CourseClassListItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: CourseClassListItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: CourseClassListItem): Int {
        return super.lastIndexOf(element)
    }

    //按下标移除
    fun remove_2(index: Int):CourseClassListItem{
        // Goes through the overridden removeAt and returns the removed item. It throws
        // IndexOutOfBoundsException when index is outside 0 until size.
        return removeAt(index)
    }

    override fun remove(element: CourseClassListItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): CourseClassListItem {
        return super.removeAt(index)
    }

}
