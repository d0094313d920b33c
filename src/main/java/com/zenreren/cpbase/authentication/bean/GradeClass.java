/*
 * Plain nested holder for grades, where each grade carries an id, a name and its list of classes.
 * It has no parsing annotations or logic. Every field stays null until its setter is called.
 */
package com.zenreren.cpbase.authentication.bean;

import java.util.List;

public class GradeClass
{
    /**
     * The getter returns this same list reference, so changes a caller makes to the returned list
     * are seen by every other holder of this object.
     */
    private List<GradesBean> Grades;

    public List<GradesBean> getGrades()
    {
        return Grades;
    }

    public void setGrades(List<GradesBean> grades)
    {
        Grades = grades;
    }

    public static class GradesBean
    {
        private String GradeID;
        private String GradeName;
        /**
         * Null until setClasses is called; an empty grade can hold either null or an empty list,
         * so readers should handle both.
         */
        private List<ClassesBean> Classes;

        public String getGradeID()
        {
            return GradeID;
        }

        public void setGradeID(String GradeID)
        {
            this.GradeID = GradeID;
        }

        public String getGradeName()
        {
            return GradeName;
        }

        public void setGradeName(String GradeName)
        {
            this.GradeName = GradeName;
        }

        public List<ClassesBean> getClasses()
        {
            return Classes;
        }

        public void setClasses(List<ClassesBean> Classes)
        {
            this.Classes = Classes;
        }

        public static class ClassesBean
        {
            /**
             * Each class repeats its GradeID, so a class keeps its grade link when taken out of
             * its parent list. Nothing here checks that it matches the parent GradesBean's
             * GradeID.
             */
            private String GradeID;
            private String ClassID;
            private String ClassName;

            public String getGradeID()
            {
                return GradeID;
            }

            public void setGradeID(String GradeID)
            {
                this.GradeID = GradeID;
            }

            public String getClassID()
            {
                return ClassID;
            }

            public void setClassID(String ClassID)
            {
                this.ClassID = ClassID;
            }

            public String getClassName()
            {
                return ClassName;
            }

            public void setClassName(String ClassName)
            {
                this.ClassName = ClassName;
            }
        }
    }
}
