/*
 * Holds the four answers of the sign-up form as plain strings, age included, while
 * RequestSignUpJobEntity takes age as an int, so the value must be parsed on the way.
 */
package com.hjq.kancil.entity;

/**
 * Sign-up details from BottomSignUpPopup. sex is "M"/"F"; student is "1" (student) or "2".
 */
public class SignUpEntity {
    private String name;
    private String sex;
    private String age;
    private String student;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Returns the raw "1" or "2" code as it was set, not a boolean.
     */
    public String isStudent() {
        return student;
    }

    public void setStudent(String student) {
        this.student = student;
    }
}
