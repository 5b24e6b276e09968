/*
 * Parsed once from the log-in answer, then from user_json by other screens, such as the poll
 * screen, which reads the user's id and branch_code. The class, the teacher and the branch address
 * each come wrapped in their own object. setUser is the only setter, so the user is the only part
 * that can be changed after parsing.
 */
package com.jalmerio.Piccolo.model;

/** Answer of login, stored whole as JSON under "user_json": the parent, the class, its teacher and the branch address. */
public class LoginDataAfterLogin extends ApiAnswer {
    /**
     * The only field that has a setter.
     */
    private UserBean user;
    private ClassNameBean class_name;
    private TeacherNameBean teacher_name;
    private AddressBean address;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public ClassNameBean getClass_name() {
        return class_name;
    }

    public TeacherNameBean getTeacher_name() {
        return teacher_name;
    }

    public AddressBean getAddress() {
        return address;
    }

    /**
     * Every value is a string, including id, branch_code and class_id, so comparing them compares
     * text. pic and date are also kept as plain text.
     */
    public static class UserBean {
        private String id;
        private String fname;
        private String lname;
        private String email;
        private String mobile;
        private String dob;
        private String address;
        private String pic;
        private String branch_code;
        private String class_id;
        private String date;

        public String getId() {
            return id;
        }

        public String getFname() {
            return fname;
        }

        public String getLname() {
            return lname;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDob() {
            return dob;
        }

        public String getAddress() {
            return address;
        }

        public String getPic() {
            return pic;
        }

        public String getBranch_code() {
            return branch_code;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getDate() {
            return date;
        }
    }

    /**
     * The name comes wrapped in a one-field object that mirrors the nesting in the JSON. It is
     * read as getClass_name().getClass_name().
     */
    public static class ClassNameBean {
        private String class_name;

        public String getClass_name() {
            return class_name;
        }
    }

    /**
     * Wrapped the same way as the class name: getTeacher_name().getTeacher_name().
     */
    public static class TeacherNameBean {
        private String teacher_name;

        public String getTeacher_name() {
            return teacher_name;
        }
    }

    /**
     * Branch contact details. The branch name lives here, while UserBean holds only branch_code.
     */
    public static class AddressBean {
        private String branch_name;
        private String address;
        private String mobile_number;
        private String email_address;
        private String website;

        public String getBranch_name() {
            return branch_name;
        }

        public String getAddress() {
            return address;
        }

        public String getMobile_number() {
            return mobile_number;
        }

        public String getEmail_address() {
            return email_address;
        }

        public String getWebsite() {
            return website;
        }
    }
}
