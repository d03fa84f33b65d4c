package com.zaltevo.engage.core;

public final class R {
   private R() {
   }

   public static final class bool {
      public static final int enable_system_alarm_service_default = 2130968578;
      public static final int enable_system_foreground_service_default = 2130968579;
      public static final int enable_system_job_service_default = 2130968580;
      public static final int workmanager_test_configuration = 2130968582;

      private bool() {
      }
   }

   public static final class raw {
      public static final int cydclear = 2131820544;
      public static final int cydhelp = 2131820545;

      private raw() {
      }
   }

   public static final class string {
      public static final int androidx_startup = 2131886218;

      private string() {
      }
   }
}
