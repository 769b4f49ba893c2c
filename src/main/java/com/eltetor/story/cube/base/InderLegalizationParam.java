/*
 * Checks identity-document numbers, names, phone numbers, SMS codes and passwords against fixed
 * regular expressions through one lazily created shared instance. filtIllegalParams maps a
 * document type id to one of the document checks, and the other methods can be called directly.
 */
package com.eltetor.story.cube.base;

import com.eltetor.story.base.utils.LogUtils;
import com.eltetor.story.base.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InderLegalizationParam {
    public static InderLegalizationParam instance;
    
    /**
     * Creates the instance on first call and returns the same object after that.
     */
    public static InderLegalizationParam getInstance(){
        if(instance==null){
            instance = new InderLegalizationParam();
        }
        return instance;
    }
    /**
     * 过滤非法参数
     */
    public boolean filtIllegalParams(int identifyTypeId,String inder){
        // A null or empty number is rejected before any type check runs.
        if(StringUtil.emptyOrNull(inder)){
            return false;
        }
        boolean result = true;
        // Ids not listed here (for example 4 or 7) leave result at true, so any non-empty number
        // passes.
        switch (identifyTypeId) {
            case 1:
                //身份证
                result = adjustID(inder);
                break;
            case 8:
                //台湾通行证
                result = adjustTWPassport(inder);
                break;
            case 12:
            case 9:
            case 2:
                //护照(包括回乡证)
                result = adjustPassport(inder);
                // Logs the passport result as text for ids 2, 9 and 12.
                LogUtils.error(""+result);
                break;
            case 3:
                //居留许可
                result = adjustResidence(inder);
                break;
                
            case 5:
                //军人证
                result = adjustMilitary(inder);
                break;
        }
        return result;
    }
    /**
     * 验证2~30 英文名
     */
    public boolean adjustEnglishName(String name){
        String regExp = "^[A-Za-z]{2,30}$";
        // matches needs the whole string to match, so "Li" passes and "Li Lei" fails on the space.
        return name.matches(regExp);
     }

    /**
     * 验证手机11 位数字
     */
    public boolean adjustPhoneNum(String phoneNum){
       // Exactly 11 digits, and the first must be 1.
       String regExp = "^1\\d{10}$";
       return phoneNum.matches(regExp);
    }
    
    /**
     * 验证短信验证码4～6位数字
     */
    public boolean adjustSMSCode(String codeStr){
        String regExp = "^\\d{4,6}$";
        return codeStr.matches(regExp);
     }
    
    /**
     * 验证6～20 密码  可输入英文、数字
     */
    public boolean adjustPsw(String pswStr){
       String regExp = "^[A-Za-z0-9]{6,20}$";
       return pswStr.matches(regExp);
    }
    
    /**
     * 验证身份证 
     */
    public boolean adjustID(String IDNum){
        // Accepts 15 characters (14 digits plus one letter or digit) or 18 characters (17 digits
        // plus one letter or digit).
        Pattern pattern = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
        boolean validate = true;
        Matcher idMatcher = pattern.matcher(IDNum);
        if(!idMatcher.matches()){   
            validate = false;
        }else{
            //取出生日期
            Pattern birthPattern = Pattern.compile("\\d{6}(\\d{4})(\\d{2})(\\d{2}).*");
            Matcher birthMatcher = birthPattern.matcher(IDNum);
            if(birthMatcher.find()){
                String year = birthMatcher.group(1);
                String month = birthMatcher.group(2);
                String day = birthMatcher.group(3);
                String bir = year+"-"+month+"-"+day; 
            }
            
        }
        return validate;
    }
    
    /**
     * 验证港澳通行证  澳门
     */
    
    public static boolean adjustMacaoPermiAndPassport(String macaoPermiAndPassport){
        // \w also allows a digit or underscore first, so "A12345678" and "_12345678" both pass.
        String regExp = "^\\w{1}\\d{8}$";
        return macaoPermiAndPassport.matches(regExp);
    }
    
    /**
     * 华人身份证号码(含领取护照名字,身份证号码)
     */
    public static boolean adjustIdentityID(String identityID){
        String regExp = "^[A-Za-z0-9]{18}$";
        return identityID.matches(regExp);
    }
    /**
     * 其他护照 
     */
    
    public static boolean adjustPassport(String Passport){
        // Any 1 to 20 letters or digits pass, so "111" is accepted, and main prints true for it.
        String regExp = "^[A-Za-z0-9]{1,20}$";
        return Passport.matches(regExp);
    }
    
    public static void main(String[] args){
       boolean a = adjustPassport("111");
       System.out.println(""+a);
    }
    
    /**
     * 验证军人证
     */
    public static boolean adjustMilitary(String military){
        String regExp = "^\\d{8}$";
        return military.matches(regExp);
     }
    /**
     * 验证居住证 
     */
    public static boolean adjustResidence(String res){
        String regExp = "^\\d{9}$";
        return res.matches(regExp);
    }
    /**
     * 验证台湾通行证 
     */
    public static boolean adjustTWPassport(String TwPassport){
        // One word character followed by exactly 9 digits.
        String regExp = "^\\w{1}\\d{9}$";
        return TwPassport.matches(regExp);
    }
}
