package com.ixtatro;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int test=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int bg_gray=0x7f050002;
        public static final int black=0x7f050001;
        public static final int coffee=0x7f050003;
        public static final int green=0x7f050004;
        public static final int white=0x7f050000;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int bottom=0x7f020001;
        public static final int btn_back_bg=0x7f020002;
        public static final int btn_home_bg=0x7f020003;
        public static final int channelgallery_bg=0x7f020004;
        public static final int comments_s=0x7f020005;
        public static final int controlbar_homepage=0x7f020006;
        public static final int controlbar_window=0x7f020007;
        public static final int divider_horizontal_line=0x7f020008;
        public static final int exit=0x7f020009;
        public static final int help=0x7f02000a;
        public static final int home=0x7f02000b;
        public static final int icon=0x7f02000c;
        public static final int ie=0x7f02000d;
        public static final int info=0x7f02000e;
        public static final int loading0001=0x7f02000f;
        public static final int loading0002=0x7f020010;
        public static final int loading0003=0x7f020011;
        public static final int loading0004=0x7f020012;
        public static final int loading0005=0x7f020013;
        public static final int loading0006=0x7f020014;
        public static final int loading0007=0x7f020015;
        public static final int logo=0x7f020016;
        public static final int mail_send=0x7f020017;
        public static final int menu_download=0x7f020018;
        public static final int menu_download_image=0x7f020019;
        public static final int menu_downmanager=0x7f02001a;
        public static final int menu_help=0x7f02001b;
        public static final int menu_inputurl=0x7f02001c;
        public static final int menu_itembg_focused=0x7f02001d;
        public static final int menu_itembg_pressed=0x7f02001e;
        public static final int menu_quit=0x7f02001f;
        public static final int menu_return=0x7f020020;
        public static final int menu_search=0x7f020021;
        public static final int menu_stoprefreshtimer=0x7f020022;
        public static final int menu_syssettings=0x7f020023;
        public static final int menu_test=0x7f020024;
        public static final int menu_view_image=0x7f020025;
        public static final int menu_zoommode=0x7f020026;
        public static final int page_indicator=0x7f020027;
        public static final int page_indicator_focused=0x7f020028;
        public static final int pingjia=0x7f020029;
        public static final int ppp_a=0x7f02002a;
        public static final int ppp_b=0x7f02002b;
        public static final int ppp_c=0x7f02002c;
        public static final int ppp_d=0x7f02002d;
        public static final int ppp_e=0x7f02002e;
        public static final int ppp_f=0x7f02002f;
        public static final int ppp_g=0x7f020030;
        public static final int ppp_h=0x7f020031;
        public static final int ppp_i=0x7f020032;
        public static final int ppp_j=0x7f020033;
        public static final int ppp_k=0x7f020034;
        public static final int ppp_l=0x7f020035;
        public static final int sort=0x7f020036;
        public static final int telephone=0x7f020037;
        public static final int top_back_image=0x7f020038;
        public static final int vedio=0x7f020039;
        public static final int zhaopin=0x7f02003a;
    }
    public static final class id {
        public static final int CooperativeName=0x7f08000f;
        public static final int GridView_toolbar=0x7f08001a;
        public static final int ListView_catalog=0x7f080030;
        public static final int ListView_catalog11=0x7f080017;
        public static final int NavigateBack=0x7f08002a;
        public static final int NavigateHome=0x7f08002c;
        public static final int NavigateTitle=0x7f08002b;
        public static final int PItemNo=0x7f08000c;
        public static final int ProductNm=0x7f08000d;
        public static final int ProgressBar01=0x7f080002;
        public static final int RelativeLayout_Item=0x7f08002d;
        public static final int RelativeLayoutlist1=0x7f080033;
        public static final int ScrollView=0x7f080000;
        public static final int TextView02=0x7f080034;
        public static final int bSupplyQuantity=0x7f08000e;
        public static final int btnCreateProduct=0x7f08003c;
        public static final int btn_back=0x7f080004;
        public static final int btn_next=0x7f080006;
        public static final int code=0x7f08000b;
        public static final int code1=0x7f08000a;
        public static final int codeImg=0x7f080009;
        public static final int content=0x7f080039;
        public static final int gridview=0x7f08001d;
        public static final int guidePages=0x7f080015;
        public static final int guidePages1=0x7f080019;
        public static final int guidePages2=0x7f08001b;
        public static final int imageView1=0x7f080022;
        public static final int imageView2=0x7f080026;
        public static final int imageView3=0x7f08001e;
        public static final int infoTxt=0x7f080001;
        public static final int inputDesc=0x7f08003b;
        public static final int inputEmail=0x7f080037;
        public static final int inputName=0x7f080036;
        public static final int item_content=0x7f080035;
        public static final int item_header=0x7f080014;
        public static final int item_image=0x7f08002e;
        public static final int item_text=0x7f08002f;
        public static final int itemlist=0x7f080032;
        public static final int linearLayout01=0x7f080013;
        public static final int linearLayout02=0x7f080020;
        public static final int linearLayout1=0x7f080021;
        public static final int linearLayout2=0x7f080023;
        public static final int linearLayout3=0x7f080024;
        public static final int linearlayout1=0x7f080031;
        public static final int lyot_main_content=0x7f080007;
        public static final int main_item_header=0x7f080018;
        public static final int myScrollView=0x7f080027;
        public static final int productBtn=0x7f080010;
        public static final int returnBtn=0x7f080008;
        public static final int subject=0x7f080038;
        public static final int submitBtn=0x7f08003a;
        public static final int teamBtn=0x7f080011;
        public static final int textView1=0x7f080025;
        public static final int textView2=0x7f080028;
        public static final int titleText=0x7f08001f;
        public static final int top_bar=0x7f080003;
        public static final int top_navigate=0x7f080029;
        public static final int traceBtn=0x7f080012;
        public static final int tv_head=0x7f08003d;
        public static final int txt_title=0x7f080005;
        public static final int upback=0x7f08003e;
        public static final int viewGroup=0x7f080016;
        public static final int viewGroup2=0x7f08001c;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int aboutsoft=0x7f030001;
        public static final int anima=0x7f030002;
        public static final int base_activity=0x7f030003;
        public static final int content=0x7f030004;
        public static final int detail=0x7f030005;
        public static final int flip_main=0x7f030006;
        public static final int flip_menu=0x7f030007;
        public static final int flip_sub=0x7f030008;
        public static final int gridview_menu=0x7f030009;
        public static final int item0=0x7f03000a;
        public static final int item01=0x7f03000b;
        public static final int item02=0x7f03000c;
        public static final int item_header=0x7f03000d;
        public static final int item_menu=0x7f03000e;
        public static final int link=0x7f03000f;
        public static final int list=0x7f030010;
        public static final int list_view_row=0x7f030011;
        public static final int main=0x7f030012;
        public static final int main_item_header=0x7f030013;
        public static final int msg=0x7f030014;
        public static final int submit=0x7f030015;
        public static final int uphead=0x7f030016;
        public static final int web=0x7f030017;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
    public static final class style {
        public static final int animStyle=0x7f070000;
    }
}
