/*
 * Lays out registration as a chain of fragments, named by the tag constants, and a presenter that
 * collects one input per step. The steps cover the verify code, password, gender, birth date,
 * birth time, birth place, summer time, avatar and nickname, and registToService sends it all at
 * the end. The view changes screens through jump, reports a wrong code through verifyCodeFailure
 * and hears of success through registSuccess.
 */
package com.belvono.starcity.ui.splash.regist;

/**
 * 注册 Contract，包含如下内容
 * 1. 手机号注册
 * 2. 生日选择
 * 3. 性别选择
 */

public interface RegistContract {

    // fragment tag
    String REGIST_FRAGMENT = "regist";
    // 验证码
    String VERIFY_CODE_FRAGMENT = "verify_code";
    /**
     * Like the tags above, these constants are implicitly public static final, so code can read
     * them as RegistContract.BASIC_INFO_FRAGMENT without an instance.
     */
    String BASIC_INFO_FRAGMENT = "basic_info";
    String TIME_PICKER_FRAGMENT = "time_picker";
    String AVATOR_FRAGMENT = "avator";

    // Presenter
    interface Presenter {
        // 获取验证码
        void getVerifyCode(String res, String phone);

        // 验证验证码是否正确
        boolean checkVerifyCode(String code);

        // 设置密码
        void checkPassword(String password);

        // 获取性别
        void getGender(int gender);

        // 获取生日
        void getBirthDate(String birthDate);

        // 获取是否夏令时
        void getSummerTime(boolean isSummerTime);

        // 获取出生地点
        void getBirthPlace(String birthPlace);

        // 获取出生时间的准确性
        void getBirthTimeStatus(boolean isPrettySure);

        // 获取出生时间
        void getBirthTime(String birthTime);

        // 上传头像
        void uploadUserAvator();

        // 获取用户昵称
        void getUserName(String userName);

        // 将信息传送到服务器
        void registToService();
    }

    // 处理view状态的变更
    interface View {
        // 切换到下一个界面
        void jump();

        // 验证码错误的时候调用
        void verifyCodeFailure();

        // 注册成功时回调
        void registSuccess();
    }

}
