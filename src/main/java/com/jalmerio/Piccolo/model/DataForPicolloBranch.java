package com.jalmerio.Piccolo.model;

import java.util.List;

/** Answer of branches: the branches a parent can sign up to. */
public class DataForPicolloBranch extends ApiAnswer {
    private List<BranchBean> branch;

    public List<BranchBean> getBranch() {
        return branch;
    }

    public static class BranchBean {
        private String branch_code;
        private String branch_name;

        public String getBranch_code() {
            return branch_code;
        }

        public String getBranch_name() {
            return branch_name;
        }
    }
}
