package se.obrotra.sphero;

public final class R {
    public static final class attr {
        /**  Inner puck radius 
         */
        public static final int puck_radius=0x7f010000;
        /**  Opacity 
         */
        public static final int alpha=0x7f010001;
        /**  How much to let puck stick out from the center circle 
         */
        public static final int edge_overlap=0x7f010002;
        /**  Background for position 1 
         */
        public static final int position1Background=0x7f010003;
        /**  Background for position 2 
         */
        public static final int position2Background=0x7f010004;
        /**  Toggle button of a ToggleView 
         @attr ref se.obrotra.sphero.R.styleable#ToggleView_toggleButton
         */
        public static final int toggleButton=0x7f010005;
        /**  ToggleView's orientation. 
         */
        public static final int orientation=0x7f010006;
        /**  Initial position of the toggle button. 
         */
        public static final int initialPosition=0x7f010007;
    }
    public static final class drawable {
        public static final int button_bg=0x7f020000;
        public static final int color_picker_preview_background=0x7f020001;
        public static final int color_picker_preview_background_wide=0x7f020002;
        public static final int color_picker_rgb_background=0x7f020003;
        public static final int color_picker_wheel_background=0x7f020004;
        public static final int color_wheel=0x7f020005;
        public static final int dialog_button_big=0x7f020006;
        public static final int ic_bg=0x7f020007;
        public static final int ic_calibrate=0x7f020008;
        public static final int ic_close=0x7f020009;
        public static final int ic_color=0x7f02000a;
        public static final int ic_launcher=0x7f02000b;
        public static final int ic_move=0x7f02000c;
        public static final int round_bg=0x7f02000d;
    }
    public static final class id {
        public static final int horizontal=0x7f050000;
        public static final int vertical=0x7f050001;
        public static final int position1=0x7f050002;
        public static final int position2=0x7f050003;
        public static final int joystick=0x7f050004;
        public static final int calibration_above=0x7f050005;
        public static final int calibration_button_above=0x7f050008;
        public static final int color_selector=0x7f050006;
        public static final int button_color=0x7f050007;
        public static final int button_move=0x7f050009;
        public static final int button_close=0x7f05000a;
        public static final int textConnectStatus=0x7f05000b;
    }
    public static final class anim {
        public static final int appear=0x7f040000;
        public static final int disappear=0x7f040001;
        public static final int dropdown_in=0x7f040002;
        public static final int dropdown_out=0x7f040003;
        public static final int flip_hide=0x7f040004;
        public static final int flip_show=0x7f040005;
        public static final int grow_from_bottom=0x7f040006;
        public static final int grow_from_bottomleft_to_topright=0x7f040007;
        public static final int grow_from_bottomright_to_topleft=0x7f040008;
        public static final int grow_from_top=0x7f040009;
        public static final int grow_from_topleft_to_bottomright=0x7f04000a;
        public static final int grow_from_topright_to_bottomleft=0x7f04000b;
        public static final int pump_bottom=0x7f04000c;
        public static final int pump_top=0x7f04000d;
        public static final int shrink_from_bottom=0x7f04000e;
        public static final int shrink_from_bottomleft_to_topright=0x7f04000f;
        public static final int shrink_from_bottomright_to_topleft=0x7f040010;
        public static final int shrink_from_top=0x7f040011;
        public static final int shrink_from_topleft_to_bottomright=0x7f040012;
        public static final int shrink_from_topright_to_bottomleft=0x7f040013;
    }
    public static final class layout {
        public static final int floatingwindow=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int calibration_title=0x7f060002;
        public static final int startup_select_robot=0x7f06000d;
        public static final int startup_scanning=0x7f06000c;
        public static final int startup_connecting=0x7f060006;
        public static final int startup_no_robots=0x7f060009;
        public static final int startup_pick_robot=0x7f06000a;
        public static final int startup_retry=0x7f06000b;
        public static final int startup_connection_failed=0x7f060007;
        public static final int startup_no_paired_robots=0x7f060008;
        public static final int color_picker_title=0x7f060003;
        public static final int done_button_text=0x7f060005;
        public static final int BuySphero=0x7f060000;
        public static final int disconnected=0x7f060004;
    }
    public static final class styleable {
        /** Attributes that can be used with a JoystickView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #JoystickView_alpha se.obrotra.sphero:alpha}</code></td><td> Opacity </td></tr>
           <tr><td><code>{@link #JoystickView_edge_overlap se.obrotra.sphero:edge_overlap}</code></td><td> How much to let puck stick out from the center circle </td></tr>
           <tr><td><code>{@link #JoystickView_puck_radius se.obrotra.sphero:puck_radius}</code></td><td> Inner puck radius </td></tr>
           </table>
           @see #JoystickView_alpha
           @see #JoystickView_edge_overlap
           @see #JoystickView_puck_radius
         */
        public static final int[] JoystickView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**  Opacity 
          <p>This is a private symbol.</p>
          @attr ref se.obrotra.sphero.R.styleable#JoystickView_alpha
        */
        public static final int JoystickView_alpha = 1;
        /**  How much to let puck stick out from the center circle 
          <p>This is a private symbol.</p>
          @attr ref se.obrotra.sphero.R.styleable#JoystickView_edge_overlap
        */
        public static final int JoystickView_edge_overlap = 2;
        /**  Inner puck radius 
          <p>This is a private symbol.</p>
          @attr ref se.obrotra.sphero.R.styleable#JoystickView_puck_radius
        */
        public static final int JoystickView_puck_radius = 0;
        /** Attributes that can be used with a ToggleView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ToggleView_initialPosition se.obrotra.sphero:initialPosition}</code></td><td> Initial position of the toggle button.</td></tr>
           <tr><td><code>{@link #ToggleView_orientation se.obrotra.sphero:orientation}</code></td><td> ToggleView's orientation.</td></tr>
           <tr><td><code>{@link #ToggleView_position1Background se.obrotra.sphero:position1Background}</code></td><td> Background for position 1</td></tr>
           <tr><td><code>{@link #ToggleView_position2Background se.obrotra.sphero:position2Background}</code></td><td> Background for position 2</td></tr>
           <tr><td><code>{@link #ToggleView_toggleButton se.obrotra.sphero:toggleButton}</code></td><td> Toggle button of a ToggleView</td></tr>
           </table>
           @see #ToggleView_initialPosition
           @see #ToggleView_orientation
           @see #ToggleView_position1Background
           @see #ToggleView_position2Background
           @see #ToggleView_toggleButton
         */
        public static final int[] ToggleView = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007
        };
        /**  Initial position of the toggle button. 
          @attr ref se.obrotra.sphero.R.styleable#ToggleView_initialPosition
        */
        public static final int ToggleView_initialPosition = 4;
        /**  ToggleView's orientation. 
          @attr ref se.obrotra.sphero.R.styleable#ToggleView_orientation
        */
        public static final int ToggleView_orientation = 3;
        /**  Background for position 1 
          <p>This is a private symbol.</p>
          @attr ref se.obrotra.sphero.R.styleable#ToggleView_position1Background
        */
        public static final int ToggleView_position1Background = 0;
        /**  Background for position 2 
          <p>This is a private symbol.</p>
          @attr ref se.obrotra.sphero.R.styleable#ToggleView_position2Background
        */
        public static final int ToggleView_position2Background = 1;
        /**  Toggle button of a ToggleView 
          <p>This is a private symbol.</p>
          @attr ref se.obrotra.sphero.R.styleable#ToggleView_toggleButton
        */
        public static final int ToggleView_toggleButton = 2;
    }
    public static final class style {
        public static final int BaseTheme=0x7f07000c;
        public static final int Animations=0x7f070000;
        public static final int Animations_PopDownMenu=0x7f070001;
        public static final int Animations_PopDownMenu_Center=0x7f070002;
        public static final int Animations_PopDownMenu_Left=0x7f070003;
        public static final int Animations_PopDownMenu_Reflect=0x7f070004;
        public static final int Animations_PopDownMenu_Right=0x7f070005;
        public static final int Animations_PopUpMenu=0x7f070006;
        public static final int Animations_PopUpMenu_Appear=0x7f070007;
        public static final int Animations_PopUpMenu_Center=0x7f070008;
        public static final int Animations_PopUpMenu_Left=0x7f070009;
        public static final int Animations_PopUpMenu_Reflect=0x7f07000a;
        public static final int Animations_PopUpMenu_Right=0x7f07000b;
        public static final int ColorPicker=0x7f07000d;
        public static final int ColorPicker_ColorPreviews=0x7f07000e;
        public static final int ColorPicker_ColorPreviews_Button=0x7f07000f;
        public static final int ColorPicker_ColorPreviews_Button_Landscape=0x7f070010;
        public static final int ColorPicker_ColorPreviews_HorizontalPreviews=0x7f070011;
        public static final int ColorPicker_ColorPreviews_Layout=0x7f070012;
        public static final int ColorPicker_ColorPreviews_Layout_Overall=0x7f070013;
        public static final int ColorPicker_ColorPreviews_Layout_Previews=0x7f070014;
        public static final int ColorPicker_DoneButton=0x7f070015;
        public static final int ColorPicker_DoneButtonLayout=0x7f070016;
        public static final int ColorPicker_RGBConversion=0x7f070017;
        public static final int ColorPicker_RGBConversion_HorizontalLayout=0x7f070018;
        public static final int ColorPicker_RGBConversion_Layout=0x7f070019;
        public static final int ColorPicker_RGBConversion_Layout_Landscape=0x7f07001a;
        public static final int ColorPicker_RGBConversion_Text=0x7f07001b;
        public static final int ColorPicker_RGBConversion_Text_Black=0x7f07001c;
        public static final int ColorPicker_RGBConversion_Text_Dark=0x7f07001d;
        public static final int ColorPicker_RGBConversion_Text_Dark_Bold=0x7f07001e;
        public static final int ColorPicker_RGBConversion_Text_Light=0x7f07001f;
        public static final int ColorPicker_RGBConversion_Text_Light_Bold=0x7f070020;
        public static final int ColorPicker_RGBPicker=0x7f070021;
        public static final int ColorPicker_RGBPicker_SeekBar=0x7f070022;
        public static final int ColorPicker_RGBPicker_Text=0x7f070023;
        public static final int ControlButton=0x7f070024;
    }
}
