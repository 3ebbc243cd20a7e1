/*
 * Builds random sample data: a bean holding a list of users, where each user gets a generated name
 * and a list of reports. Each report's name comes from TRandomUtil.generateNumberByLength(11).
 */
package com.gartevia.cms.ui.fragment.entity.test;

import com.gartevia.cms.utils.TNameGenerator;
import com.gartevia.cms.utils.TRandomUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectTestReportNumBean implements Serializable {

    /**
     * This stays null until createMockData or a caller sets it through setUserList.
     */
    private List<UserBean> userList;

    /**
     * User counts and report counts are drawn between these bounds by
     * TRandomUtil.getIntByInterval. Whether an upper bound can be reached depends on that helper.
     */
    private static final int MIN_USER_NUM = 5;
    private static final int MAX_USER_NUM = 15;
    private static final int MIN_REPORT_NUM = 1;
    private static final int MAX_REPORT_NUM = 3;

    public List<UserBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserBean> userList) {
        this.userList = userList;
    }

    public static SelectTestReportNumBean createMockData() {
        SelectTestReportNumBean bean = new SelectTestReportNumBean();
        int userNum = TRandomUtil.getIntByInterval(MIN_USER_NUM, MAX_USER_NUM);
        List<UserBean> userList = new ArrayList<>();
        for (int i = 0; i < userNum; i++) {
            UserBean userBean = new UserBean();
            userBean.setName(TNameGenerator.generate());
            List<ReportBean> reportBeanList = new ArrayList<>();
            // A new count is drawn for each user, so users in one bean can hold different numbers
            // of reports.
            int reportNum = TRandomUtil.getIntByInterval(MIN_REPORT_NUM, MAX_REPORT_NUM);
            for (int j = 0; j < reportNum; j++) {
                ReportBean reportBean = new ReportBean();
                reportBean.setName(TRandomUtil.generateNumberByLength(11));
                reportBeanList.add(reportBean);
            }
            userBean.setReportBeanList(reportBeanList);
            userList.add(userBean);
        }
        bean.setUserList(userList);
        return bean;
    }
}
