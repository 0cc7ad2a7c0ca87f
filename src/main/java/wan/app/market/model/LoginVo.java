/*
 * Holds one member's account data for login and profile handling: identifiers and contact details,
 * status and kind codes, level and rank, audit ids and dates, blog details, social-login ids and
 * tokens, a certification number, a redirect target and a search flag. All fields start unset,
 * which means null, or 0 for the two ints. Setters store values unchanged with no validation or
 * normalization. The class is not Serializable and implements no interface, so it cannot go into
 * the IUrlUseBean lists used in MainVO. toString reports the member, audit, certification and blog
 * fields.
 */
package wan.app.market.model;

import java.util.Date;

/**
 * 회원 정보를 담고 있는 VO
 */
public class LoginVo {

    /**
     * Stored as text; no format or length is enforced here, so any check on the number belongs to
     * the caller.
     */
    private String certiNum; // 인증번호

    /**
     * The social ids and tokens below are paired per provider, and each value is set
     * independently; nothing here keeps an id and its token consistent.
     */
    private String facebook_id; // 페이스북 키

    private String twiter_id; // 트위터 키
    private String twiter_token; // 트위터 토큰
    private String facebook_token; // 페이스북 토큰

    //리다이렉트 페이지 설정
    private String rightLogin;

    /*****************
     *  공통 사용 부분
     *****************/
    private String seachFlag;

    /*********************
     *  SHOP_USER 관련 사용
     *********************/
    private String user_code; // 회원코드
    /**
     * Field names use underscores, so accessors come out as getUser_id and setUser_id; bean
     * mappers matching by property name must use the same underscored names.
     */
    private String user_id; // 회원아이디
    private String sns_use_yn; // SNS 사용여부
    private String sys_type; // 접속 단말기
    private String user_nm; // 회원이름
    private String password;
    private String ncnm; // 별칭
    private String email;
    private String moblphon; // 휴대폰번호
    private String sexdstn; // 성별
    private String brthdy; // 생년월일
    private String user_chartr; // 사용자특성
    private String user_sttus; // 사용자상태
    private String user_knd; // 사용자종류
    /**
     * Level and rank are primitive ints, so an account loaded without them reads as 0 rather than
     * null.
     */
    private int user_level; //레벨
    private int user_rank; //랭킹
    private String email_crtfc_sttus; // 이메일 인증 여부
    private String register_id; // 등록자 아이디
    /**
     * java.util.Date is mutable and the getter returns the stored instance, so a caller changing
     * the returned Date alters this object; the same holds for updusr_dt.
     */
    private Date register_dt; // 등록일
    private String updusr_id; // 수정자 아이디
    private Date updusr_dt; // 수정일
    
    /**
     * The blog fields are set independently, so any of them may be null while the others are
     * filled.
     */
    private String blog_id;
    private String blog_nm;
    private String blog_url;

    /**
     * Declared apart from sns_use_yn and set separately; nothing here ties the two together.
     */
    private String snsType;
    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns the stored text as is; unlike the Yn getters in CommentVO and GameEventVO there is
     * no mapping to "Y" or "N".
     */
    public String getSns_use_yn() {
        return sns_use_yn;
    }

    public void setSns_use_yn(String sns_use_yn) {
        this.sns_use_yn = sns_use_yn;
    }

    public String getSnsType() {
        return snsType;
    }

    public void setSnsType(String snsType) {
        this.snsType = snsType;
    }

    public String getSys_type() {
        return sys_type;
    }

    public void setSys_type(String sys_type) {
        this.sys_type = sys_type;
    }

    public String getUser_nm() {
        return user_nm;
    }

    public void setUser_nm(String user_nm) {
        this.user_nm = user_nm;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNcnm() {
        return ncnm;
    }

    public void setNcnm(String ncnm) {
        this.ncnm = ncnm;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMoblphon() {
        return moblphon;
    }

    public void setMoblphon(String moblphon) {
        this.moblphon = moblphon;
    }

    public String getSexdstn() {
        return sexdstn;
    }

    public void setSexdstn(String sexdstn) {
        this.sexdstn = sexdstn;
    }

    public String getBrthdy() {
        return brthdy;
    }

    public void setBrthdy(String brthdy) {
        this.brthdy = brthdy;
    }

    public String getUser_chartr() {
        return user_chartr;
    }

    public void setUser_chartr(String user_chartr) {
        this.user_chartr = user_chartr;
    }

    public String getUser_sttus() {
        return user_sttus;
    }

    public void setUser_sttus(String user_sttus) {
        this.user_sttus = user_sttus;
    }

    public String getUser_knd() {
        return user_knd;
    }

    public void setUser_knd(String user_knd) {
        this.user_knd = user_knd;
    }

    /**
     * Returns 0 when never set; negative values pass through unchanged because the setter does not
     * check range.
     */
    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public int getUser_rank() {
        return user_rank;
    }

    public void setUser_rank(int user_rank) {
        this.user_rank = user_rank;
    }

    public String getEmail_crtfc_sttus() {
        return email_crtfc_sttus;
    }

    public void setEmail_crtfc_sttus(String email_crtfc_sttus) {
        this.email_crtfc_sttus = email_crtfc_sttus;
    }

    /**
     * Spelled seachFlag in the field, getter and setter alike; renaming any one of them breaks
     * bean property matching.
     */
    public String getSeachFlag() {
        return seachFlag;
    }

    public void setSeachFlag(String seachFlag) {
        this.seachFlag = seachFlag;
    }

    public String getRegister_id() {
        return register_id;
    }

    public void setRegister_id(String register_id) {
        this.register_id = register_id;
    }

    public Date getRegister_dt() {
        return register_dt;
    }

    public void setRegister_dt(Date register_dt) {
        this.register_dt = register_dt;
    }

    public String getUpdusr_id() {
        return updusr_id;
    }

    public void setUpdusr_id(String updusr_id) {
        this.updusr_id = updusr_id;
    }

    public Date getUpdusr_dt() {
        return updusr_dt;
    }

    public void setUpdusr_dt(Date updusr_dt) {
        this.updusr_dt = updusr_dt;
    }

    public String getCertiNum() {
        return certiNum;
    }

    public void setCertiNum(String certiNum) {
        this.certiNum = certiNum;
    }

    public String getFacebook_id() {
        return facebook_id;
    }

    public void setFacebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
    }

    public String getTwiter_id() {
        return twiter_id;
    }

    public void setTwiter_id(String twiter_id) {
        this.twiter_id = twiter_id;
    }

    public String getTwiter_token() {
        return twiter_token;
    }

    public void setTwiter_token(String twiter_token) {
        this.twiter_token = twiter_token;
    }

    public String getFacebook_token() {
        return facebook_token;
    }

    public void setFacebook_token(String facebook_token) {
        this.facebook_token = facebook_token;
    }

    /**
     * Holds the redirect page setting as plain text; it is not included in toString.
     */
    public String getRightLogin() {
        return rightLogin;
    }

    public void setRightLogin(String rightLogin) {
        this.rightLogin = rightLogin;
    }
    public String getBlog_id() {
        return blog_id;
    }

    public void setBlog_id(String blog_id) {
        this.blog_id = blog_id;
    }

    public String getBlog_nm() {
        return blog_nm;
    }

    public void setBlog_nm(String blog_nm) {
        this.blog_nm = blog_nm;
    }

    public String getBlog_url() {
        return blog_url;
    }

    public void setBlog_url(String blog_url) {
        this.blog_url = blog_url;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation in a fixed order; the social ids and tokens, snsType
        // and rightLogin are left out.
        return "LoginVo [seachFlag=" + seachFlag + ", user_code=" + user_code + ", user_id=" + user_id
                + ", sns_use_yn=" + sns_use_yn + ", sys_type=" + sys_type + ", user_nm=" + user_nm + ", password="
                + password + ", ncnm=" + ncnm + ", email=" + email + ", moblphon=" + moblphon + ", sexdstn=" + sexdstn
                + ", brthdy=" + brthdy + ", user_chartr=" + user_chartr + ", user_sttus=" + user_sttus + ", user_knd="
                + user_knd + ", user_level=" + user_level + ", user_rank=" + user_rank + ", email_crtfc_sttus="
                + email_crtfc_sttus + ", register_id=" + register_id + ", register_dt=" + register_dt + ", updusr_id="
                + updusr_id + ", updusr_dt=" + updusr_dt + ", certiNum=" + certiNum + ", blog_id=" + blog_id 
                + ", blog_nm=" + blog_nm + ", blog_url=" + blog_url + "]";
    }

}
