/*
 * Holds the navigation route patterns, three of which carry a {projectId} placeholder, and
 * builders that fill that placeholder with a long id. INSTANCE lets Kotlin-style callers reach the
 * builders. Each builder's prefix must stay identical to its pattern, or the built route will not
 * match.
 */
package com.pririlin.survey.navigation;

import org.jetbrains.annotations.NotNull;

public final class NavRoutes {
   @NotNull
   public static final String FIELD_ROUTE = "field/{projectId}";
   @NotNull
   public static final NavRoutes INSTANCE = new NavRoutes();
   @NotNull
   public static final String MEASURE_ROUTE = "measure/{projectId}";
   @NotNull
   public static final String NTRIP_REMINDER_ROUTE = "ntrip-reminder/{projectId}";
   @NotNull
   public static final String PROJECTS_ROUTE = "projects";
   @NotNull
   public static final String SETTINGS_ABOUT_ROUTE = "settings/about";
   @NotNull
   public static final String SETTINGS_ROUTE = "settings";

   /**
    * Concatenates the prefix with the id. For example, fieldRoute(42) gives "field/42", which
    * matches "field/{projectId}". A negative id such as -3 gives "field/-3".
    */
   @NotNull
   public final String fieldRoute(long projectId) {
      return "field/" + projectId;
   }

   @NotNull
   public final String measureRoute(long projectId) {
      return "measure/" + projectId;
   }

   @NotNull
   public final String ntripReminderRoute(long projectId) {
      return "ntrip-reminder/" + projectId;
   }
}
