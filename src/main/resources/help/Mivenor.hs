<?xml version="1.0" encoding="ISO-8859-1" ?>
<helpset version="2.0">
  <title>Mivenor Help</title>
  <maps>
    <homeID>play</homeID>
    <mapref location="Mivenor.jhm"/>
  </maps>
</helpset>
