<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE helpset PUBLIC "-//Sun Microsystems Inc.//DTD JavaHelp HelpSet Version 2.0//EN" "http://java.sun.com/products/javahelp/helpset_2_0.dtd">
<!-- The management editor's help: one page per help id that the editor and its operation window name. -->
<helpset version="2.0">
  <title>MCREW</title>
  <maps>
    <homeID>McrewIntro_html</homeID>
    <mapref location="mcrew.jhm"/>
  </maps>
</helpset>
